package app.image.glide.loader;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** Glide's annotation processor generates GlideApp and GlideRequest in this package from it. */
@GlideModule
public final class LoaderGlideModule extends AppGlideModule {
}
