/*
 * A banner image loader that passes any path Glide accepts to Glide. The image is center-cropped
 * with rounded corners of 10 and gets a placeholder and an error image. Loads use full disk
 * caching and high priority.
 */
package org.prirenia.iimm.chat.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.youth.banner.loader.ImageLoader;

import app.image.rounded.RoundedCornersTransformation;
import org.prirenia.iimm.chat.R;

/**
 * @Description: Glide多图片加载器
 */

public class MyImageLoader extends ImageLoader {
	
	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		/**
		 Glide 加载图片简单用法
		 **/
		Glide.with(context.getApplicationContext())
				.load(path)
				.placeholder(R.mipmap.default_img)
				.error(R.drawable.img_default_83)
				.centerCrop()
				.transform(new CenterCrop(context), new RoundedCornersTransformation(context,10))
				.skipMemoryCache(false)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.priority(Priority.HIGH)
				.into(imageView);
		
		
	}
}
