/*
 * Lets Glide load http and https Uris through whatever loader is registered for GlideUrl.
 * HttpStreamFactory gets that GlideUrl-to-InputStream loader from the MultiModelLoaderFactory and
 * wraps it. buildLoadData turns each Uri into a GlideUrl from its string form, so caching,
 * fetching and headers all follow the wrapped loader.
 */
package uri.loader;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles http(s) scheme URIs by passing their string form
 * to the given loader for {@link GlideUrl}s.
 *
 * @param <Data> The type of data that will be loaded.
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * Compared case-sensitively, so a scheme such as "HTTP" is not handled here.
   */
  private static final Set<String> NETWORK_SCHEMES =
     Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

  private final ModelLoader<GlideUrl, Data> urlLoader;

  public HttpUriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height,
      @NonNull Options options) {
    // Width, height and options are passed through unchanged, and the GlideUrl gets no extra
    // headers.
    GlideUrl glideUrl = new GlideUrl(model.toString());
    return urlLoader.buildLoadData(glideUrl, width, height, options);
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return NETWORK_SCHEMES.contains(uri.getScheme());
  }

  /**
   * Loads {@link InputStream}s from {@link Uri}s with http or https schemes using the
   * ModelLoader for {@link GlideUrl}s taken from the {@link MultiModelLoaderFactory}.
   */
  public static class HttpStreamFactory implements ModelLoaderFactory<Uri, InputStream> {
    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The GlideUrl loader is looked up each time build runs, so this factory follows whatever is
      // registered for that pair.
      return new HttpUriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
