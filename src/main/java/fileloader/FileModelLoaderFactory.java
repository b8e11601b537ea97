/*
 * A decoder that wraps any File, unchanged, in a FileDataFetcher resource. It ignores width,
 * height and options, and it claims to handle every file.
 */
package fileloader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import image.options.Options;
import image.options.ResourceDecoder;

import java.io.File;

public class FileModelLoaderFactory implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(@NonNull File model, int width, int height, @NonNull Options options) {
        return new FileDataFetcher(model);
    }

    @Override
    public boolean handles(@NonNull File model, @NonNull Options options) {
        return true;
    }
}
