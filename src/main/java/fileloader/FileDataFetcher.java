/*
 * Wraps a File as a Glide SimpleResource that returns that same file.
 */
package fileloader;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

public class FileDataFetcher extends SimpleResource<File> {

    public FileDataFetcher(File model) {
        super(model);
    }
}
