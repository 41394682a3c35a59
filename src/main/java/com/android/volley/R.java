package com.android.volley;

public final class R {

	private R() {}

	public static final class string {
		public static final int auth_failed = 0x7f0f005c;
		public static final int generic_error = 0x7f0f0117;
		public static final int generic_server_down = 0x7f0f0118;
		public static final int generic_server_timeout = 0x7f0f0119;
		public static final int no_internet = 0x7f0f0182;
		public static final int no_network_connection = 0x7f0f0185;
		public static final int parsing_failed = 0x7f0f0197;

		private string() {}
	}

	public static final class dimen {
		public static final int photo_preview_size = 0x7f07014d;
		public static final int photo_crop_stroke_width = 0x7f07014b;
		public static final int photo_crop_width = 0x7f07014c;

		private dimen() {}
	}

	public static final class color {
		public static final int solid_black = 0x7f0600bb;
		public static final int photo_crop_dim_color = 0x7f0600a8;
		public static final int photo_crop_highlight_color = 0x7f0600a9;

		private color() {}
	}
}
