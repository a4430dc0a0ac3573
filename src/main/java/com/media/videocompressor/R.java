package com.media.videocompressor;

/**
 * Base resource class.
 */
public final class R {

  /**
   * Resource class for all styles associated with views, windows, or themes.
   */
  public static final class style {

    public static final int TextAppearance_Compat_Notification = 0x7f10012a;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f10012b;

    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f10012c;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f10012d;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f10012e;

    public static final int TextAppearance_Compat_Notification_Media = 0x7f10012f;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f100130;

    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f100131;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f100132;

    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f100133;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f1001b1;

    public static final int Widget_Compat_NotificationActionText = 0x7f1001b2;

    public static final int Widget_Support_CoordinatorLayout = 0x7f1001be;
  }

  /**
   * Resource class for all string values.
   */
  public static final class string {

    public static final int status_bar_notification_info_overflow = 0x7f0f0277;
  }

  /**
   * Resource class for all layout files.
   */
  public static final class layout {

    public static final int notification_action = 0x7f0b0169;

    public static final int notification_action_tombstone = 0x7f0b016a;

    public static final int notification_media_action = 0x7f0b016b;

    public static final int notification_media_cancel_action = 0x7f0b016c;

    public static final int notification_template_big_media = 0x7f0b016d;

    public static final int notification_template_big_media_custom = 0x7f0b016e;

    public static final int notification_template_big_media_narrow = 0x7f0b016f;

    public static final int notification_template_big_media_narrow_custom = 0x7f0b0170;

    public static final int notification_template_custom_big = 0x7f0b0171;

    public static final int notification_template_icon_group = 0x7f0b0172;

    public static final int notification_template_lines_media = 0x7f0b0173;

    public static final int notification_template_media = 0x7f0b0174;

    public static final int notification_template_media_custom = 0x7f0b0175;

    public static final int notification_template_part_chronometer = 0x7f0b0176;

    public static final int notification_template_part_time = 0x7f0b0177;
  }

  /**
   * Resource class for all integer values.
   */
  public static final class integer {

    public static final int cancel_button_image_alpha = 0x7f0a0004;

    public static final int status_bar_notification_info_maxnum = 0x7f0a000c;
  }

  /**
   * Resource class for all ID values used to identify views, menu items, or fragments.
   */
  public static final class id {

    public static final int action0 = 0x7f090034;

    public static final int action_container = 0x7f09003c;

    public static final int action_divider = 0x7f09003e;

    public static final int action_image = 0x7f09003f;

    public static final int action_text = 0x7f090045;

    public static final int actions = 0x7f090047;

    public static final int async = 0x7f090057;

    public static final int blocking = 0x7f090071;

    public static final int bottom = 0x7f090072;

    public static final int cancel_action = 0x7f0900b5;

    public static final int chronometer = 0x7f0900c8;

    public static final int end = 0x7f090141;

    public static final int end_padder = 0x7f090142;

    public static final int forever = 0x7f0901a1;

    public static final int icon = 0x7f0901d0;

    public static final int icon_group = 0x7f0901d1;

    public static final int info = 0x7f0901e0;

    public static final int italic = 0x7f0901e4;

    public static final int left = 0x7f0902e3;

    public static final int line1 = 0x7f0902e6;

    public static final int line3 = 0x7f0902e7;

    public static final int media_actions = 0x7f090398;

    public static final int none = 0x7f0903b3;

    public static final int normal = 0x7f0903b4;

    public static final int notification_background = 0x7f0903b5;

    public static final int notification_main_column = 0x7f0903b6;

    public static final int notification_main_column_container = 0x7f0903b7;

    public static final int right = 0x7f090403;

    public static final int right_icon = 0x7f090404;

    public static final int right_side = 0x7f090405;

    public static final int start = 0x7f0904b1;

    public static final int status_bar_latest_event_content = 0x7f0904b6;

    public static final int tag_transition_group = 0x7f0904d0;

    public static final int text = 0x7f0904d1;

    public static final int text2 = 0x7f0904d2;

    public static final int time = 0x7f0904dc;

    public static final int title = 0x7f0904df;

    public static final int top = 0x7f0904e8;
  }

  /**
   * Resource class for all drawable files.
   */
  public static final class drawable {

    public static final int notification_action_background = 0x7f0801f0;

    public static final int notification_bg = 0x7f0801f1;

    public static final int notification_bg_low = 0x7f0801f2;

    public static final int notification_bg_low_normal = 0x7f0801f3;

    public static final int notification_bg_low_pressed = 0x7f0801f4;

    public static final int notification_bg_normal = 0x7f0801f5;

    public static final int notification_bg_normal_pressed = 0x7f0801f6;

    public static final int notification_icon_background = 0x7f0801f7;

    public static final int notification_template_icon_bg = 0x7f0801f8;

    public static final int notification_template_icon_low_bg = 0x7f0801f9;

    public static final int notification_tile_bg = 0x7f0801fa;

    public static final int notify_panel_notification_icon_bg = 0x7f0801fb;
  }

  /**
   * Resource class for all dimension values.
   */
  public static final class dimen {

    public static final int compat_button_inset_horizontal_material = 0x7f0700e7;

    public static final int compat_button_inset_vertical_material = 0x7f0700e8;

    public static final int compat_button_padding_horizontal_material = 0x7f0700e9;

    public static final int compat_button_padding_vertical_material = 0x7f0700ea;

    public static final int compat_control_corner_material = 0x7f0700eb;

    public static final int notification_action_icon_size = 0x7f0701b6;

    public static final int notification_action_text_size = 0x7f0701b7;

    public static final int notification_big_circle_margin = 0x7f0701b8;

    public static final int notification_content_margin_start = 0x7f0701b9;

    public static final int notification_large_icon_height = 0x7f0701ba;

    public static final int notification_large_icon_width = 0x7f0701bb;

    public static final int notification_main_column_padding_top = 0x7f0701bc;

    public static final int notification_media_narrow_margin = 0x7f0701bd;

    public static final int notification_right_icon_size = 0x7f0701be;

    public static final int notification_right_side_padding_top = 0x7f0701bf;

    public static final int notification_small_icon_background_padding = 0x7f0701c0;

    public static final int notification_small_icon_size_as_large = 0x7f0701c1;

    public static final int notification_subtext_size = 0x7f0701c2;

    public static final int notification_top_pad = 0x7f0701c3;

    public static final int notification_top_pad_large_text = 0x7f0701c4;
  }

  /**
   * Resource class for all color values.
   */
  public static final class color {

    public static final int notification_action_color_filter = 0x7f060124;

    public static final int notification_icon_bg_color = 0x7f060125;

    public static final int notification_material_background_media_default_color = 0x7f060126;

    public static final int primary_text_default_material_dark = 0x7f060130;

    public static final int ripple_material_light = 0x7f060144;

    public static final int secondary_text_default_material_dark = 0x7f060149;

    public static final int secondary_text_default_material_light = 0x7f06014a;
  }

  /**
   * Resource class for boolean values.
   */
  public static final class bool {

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }

  /**
   * Resource class for all R.attr values.
   */
  public static final class attr {

    public static final int coordinatorLayoutStyle = 0x7f0400ea;

    public static final int font = 0x7f04013a;

    public static final int fontProviderAuthority = 0x7f04013c;

    public static final int fontProviderCerts = 0x7f04013d;

    public static final int fontProviderFetchStrategy = 0x7f04013e;

    public static final int fontProviderFetchTimeout = 0x7f04013f;

    public static final int fontProviderPackage = 0x7f040140;

    public static final int fontProviderQuery = 0x7f040141;

    public static final int fontStyle = 0x7f040142;

    public static final int fontWeight = 0x7f040143;

    public static final int keylines = 0x7f04017a;

    public static final int layout_anchor = 0x7f04018f;

    public static final int layout_anchorGravity = 0x7f040190;

    public static final int layout_behavior = 0x7f040191;

    public static final int layout_dodgeInsetEdges = 0x7f0401bd;

    public static final int layout_insetEdge = 0x7f0401c9;

    public static final int layout_keyline = 0x7f0401ca;

    public static final int statusBarBackground = 0x7f04028f;
  }

  /**
   * Resource class for styleable attribute arrays and their indices.
   */
  public static final class styleable {

    public static final int[] CoordinatorLayout = {
            0x7f04017a,
            0x7f04028f
    };

    public static final int CoordinatorLayout_keylines = 0;

    public static final int CoordinatorLayout_statusBarBackground = 1;

    public static final int[] CoordinatorLayout_Layout = {
            0x10100b3,
            0x7f04018f,
            0x7f040190,
            0x7f040191,
            0x7f0401bd,
            0x7f0401c9,
            0x7f0401ca
    };

    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

    public static final int CoordinatorLayout_Layout_layout_anchor = 1;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;

    public static final int CoordinatorLayout_Layout_layout_behavior = 3;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

    public static final int CoordinatorLayout_Layout_layout_keyline = 6;

    public static final int[] FontFamily = {
            0x7f04013c,
            0x7f04013d,
            0x7f04013e,
            0x7f04013f,
            0x7f040140,
            0x7f040141
    };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamilyFont = {
            0x1010532,
            0x1010533,
            0x101053f,
            0x7f04013a,
            0x7f040142,
            0x7f040143
    };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_font = 3;

    public static final int FontFamilyFont_fontStyle = 4;

    public static final int FontFamilyFont_fontWeight = 5;
  }
}
