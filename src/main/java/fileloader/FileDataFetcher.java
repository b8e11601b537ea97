package fileloader;

import java.io.File;

import image.base.FileFetcherBase;

/**
 * Fetches data for a File model using only the base class behaviour.
 */
public class FileDataFetcher extends FileFetcherBase<File> {

    public FileDataFetcher(File model) {
        super(model);
    }
}
