/*
 * Serializable holder for one image's path, thumbnail path, id and selection state.
 */
package org.prirenia.iimm.chat.util;

import java.io.Serializable;

/**
 * 图片view的实体
 *
 */
public class ImageItem implements Serializable {
	public String imagePath;
	public String thumbnailPath;
	public String imageId;
	public boolean isSelected = false;
}
