/*
 * Lets Glide read local Uris with the file, android.resource or content scheme as an InputStream,
 * a ParcelFileDescriptor or an AssetFileDescriptor. Each nested factory is registered with Glide
 * as a ModelLoaderFactory, and its build method wraps the factory itself in a ContentUriLoader.
 * That same object then acts as the UriDataFetcherFactory that makes the fetcher for each Uri.
 * handles selects Uris by scheme, and buildLoadData keys each load by its Uri.
 */
package uri.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link ModelLoader} for {@link Uri}s with the file, android.resource or content scheme.
 * The data is read by a {@link DataFetcher} made by the given {@link UriDataFetcherFactory}.
 *
 * @param <Data> The type of data that will be loaded.
 */
public class ContentUriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * Matching is exact string equality, so a Uri without a scheme (getScheme returns null) or with
   * "FILE" in upper case is not handled, and http or https Uris are left to other loaders.
   */
  private static final Set<String> LOCAL_SCHEMES =
     Collections.unmodifiableSet(
         new HashSet<String>(Arrays.asList(
             ContentResolver.SCHEME_FILE,
             ContentResolver.SCHEME_ANDROID_RESOURCE,
             ContentResolver.SCHEME_CONTENT)));

  private final UriDataFetcherFactory<Data> fetcherFactory;

  /**
   * Factory for producing {@link DataFetcher}s from {@link Uri}s.
   *
   * @param <Data> The type of data returned by the produced {@link DataFetcher}s.
   */
  public interface UriDataFetcherFactory<Data> {
    DataFetcher<Data> createFetcher(Uri uri);
  }

  public ContentUriLoader(UriDataFetcherFactory<Data> factory) {
    this.fetcherFactory = factory;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
      @NonNull Options options) {
    // The source key wraps only the Uri, so width, height and options play no part in it; the
    // fetcher is created here but reads nothing until Glide starts it.
    return new LoadData<>(new ObjectKey(uri), fetcherFactory.createFetcher(uri));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return LOCAL_SCHEMES.contains(uri.getScheme());
  }

  /**
   * Factory for loading {@link InputStream}s from {@link Uri}s.
   */
  public static class InputStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      UriDataFetcherFactory<InputStream> {
    private final ContentResolver resolver;

    public InputStreamFactory(ContentResolver contentResolver) {
      this.resolver = contentResolver;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The loader built here is backed by this factory, so every loader it builds uses the
      // factory's one ContentResolver.
      return new ContentUriLoader<>(this);
    }

    @Override
    public DataFetcher<InputStream> createFetcher(Uri uri) {
      // A stream fetcher that opens the Uri through the stored ContentResolver.
      return new StreamLocalUriFetcher(resolver, uri);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * Factory for loading {@link ParcelFileDescriptor}s from {@link Uri}s.
   */
  public static class ParcelFileDescriptorFactory implements
      ModelLoaderFactory<Uri, ParcelFileDescriptor>,
      UriDataFetcherFactory<ParcelFileDescriptor>  {
    private final ContentResolver resolver;

    public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
      this.resolver = contentResolver;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new ContentUriLoader<>(this);
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> createFetcher(Uri uri) {
      // Same as the stream factory, but the fetcher yields a ParcelFileDescriptor.
      return new FileDescriptorLocalUriFetcher(resolver, uri);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * Factory for loading {@link AssetFileDescriptor}s from {@link Uri}s.
   */
  public static final class AssetFileDescriptorFactory implements
      ModelLoaderFactory<Uri, AssetFileDescriptor>,
      UriDataFetcherFactory<AssetFileDescriptor> {
    private final ContentResolver resolver;

    public AssetFileDescriptorFactory(ContentResolver contentResolver) {
      this.resolver = contentResolver;
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new ContentUriLoader<>(this);
    }

    @Override
    public DataFetcher<AssetFileDescriptor> createFetcher(Uri uri) {
      // Same as the stream factory, but the fetcher yields an AssetFileDescriptor.
      return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
