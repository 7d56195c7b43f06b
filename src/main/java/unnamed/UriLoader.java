/*
 * Glide model loader for local Uris with the file, android.resource or content scheme. Each nested
 * factory plays two roles: Glide calls its build(MultiModelLoaderFactory) to get a UriLoader
 * wrapping that same factory, and the loader later calls its build(Uri) to get a fetcher that
 * opens the Uri through the factory's ContentResolver. Which factory is wrapped decides whether
 * the data arrives as a ParcelFileDescriptor, an AssetFileDescriptor or an InputStream.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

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
 * A {@link ModelLoader} for Uris with the file, android.resource or content scheme.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * Matching is exact and case-sensitive, and a Uri without a scheme gives null, which the set
   * does not contain, so handles returns false for it.
   */
  public static final Set<String> SCHEMES =
      Collections.unmodifiableSet(
          new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_ANDROID_RESOURCE, ContentResolver.SCHEME_CONTENT)));

  /**
   * Decides the data type the loader yields; the loader never touches the ContentResolver itself.
   */
  public final DataFetcherFactory<Data> dataFetcherFactory;

  /** Factory for producing DataFetchers for local Uris. */
  public interface DataFetcherFactory<Data> {
    DataFetcher<Data> build(Uri uri);
  }

  /** Handles Uris using a {@link ContentResolver}. */
  public static class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, DataFetcherFactory<ParcelFileDescriptor> {
    public final ContentResolver contentResolver;

    public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      // Each call wraps this same factory, so every loader built from it shares one resolver.
      return new UriLoader<>(this);
    }

    /**
     * Nothing to release, since the factory holds only the resolver it was given.
     */
    @Override
    public void teardown() {}

    @Override
    public DataFetcher<ParcelFileDescriptor> build(Uri uri) {
      // The fetcher is only created here; it opens the Uri later, when Glide asks it to load data.
      return new FileDescriptorLocalUriFetcher(contentResolver, uri);
    }
  }

  public static final class AssetFileDescriptorFactory
      implements ModelLoaderFactory<Uri, AssetFileDescriptor>, DataFetcherFactory<AssetFileDescriptor> {
    public final ContentResolver contentResolver;

    public AssetFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader<>(this);
    }

    @Override
    public void teardown() {}

    @Override
    public DataFetcher<AssetFileDescriptor> build(Uri uri) {
      return new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
    }
  }

  /** Opens InputStreams for local Uris. */
  public static class InputStreamFactory
      implements ModelLoaderFactory<Uri, InputStream>, DataFetcherFactory<InputStream> {
    public final ContentResolver contentResolver;

    public InputStreamFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader<>(this);
    }

    @Override
    public void teardown() {}

    @Override
    public DataFetcher<InputStream> build(Uri uri) {
      return new StreamLocalUriFetcher(contentResolver, uri);
    }
  }

  public UriLoader(DataFetcherFactory<Data> dataFetcherFactory) {
    this.dataFetcherFactory = dataFetcherFactory;
  }

  @Override
  public boolean handles(Uri uri) {
    // Glide consults this before buildLoadData, so only the three listed schemes ever reach a
    // fetcher through this loader.
    return SCHEMES.contains(uri.getScheme());
  }

  @Override
  public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
    // The key is built from the Uri alone, and the width, height and options affect neither the
    // key nor the fetcher.
    return new LoadData<>(new ObjectKey(uri), dataFetcherFactory.build(uri));
  }
}
