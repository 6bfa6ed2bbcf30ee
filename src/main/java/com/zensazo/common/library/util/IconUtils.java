package com.zensazo.common.library.util;

import com.zensazo.common.resources.DrawableIds;

/**
 * Icons shared by the apps.
 */
public final class IconUtils {

	public static int getNotificationIcon() {
		return DrawableIds.ICON;
	}
}
