package com.selralix;

public final class R {

    public static final class xml {
        public static int file_path = 0x7f160007;
        public static int network_security_config = 0x7f160013;
        public static int xml_keyboard_number = 0x7f16001a;

        private xml() {}
    }

    public static final class styleable {
        public static int[] AuthTextView = {
            0x7f040007
        };
        public static int[] BitmapScrollPicker = {
            0x7f04070a, 0x7f04070b, 0x7f04070c, 0x7f04070e, 0x7f04070f
        };
        public static int[] CameraBridgeViewBase = {
            0x7f0406e0
        };
        public static int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f0400f1, 0x7f04029f, 0x7f0405cc, 0x7f04062e,
            0x7f0406fb, 0x7f040757, 0x7f04075c
        };
        public static int[] DropDownMenu = {
            0x7f0401f7, 0x7f0401f8, 0x7f0401f9, 0x7f0401fa, 0x7f0401fb, 0x7f0401fc,
            0x7f0401fd, 0x7f0401fe, 0x7f0401ff
        };
        public static int[] ExpandableTextView = {
            0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040260,
            0x7f040261, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265, 0x7f040266,
            0x7f040267, 0x7f040268
        };
        public static int[] FancyCoverFlow = {
            0x7f04001f, 0x7f040524, 0x7f040695, 0x7f0408b9, 0x7f0408bb, 0x7f0408bc
        };
        public static int[] FlikerProgressBar = {
            0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f04000f
        };
        public static int[] GradesView = {
            0x7f040319, 0x7f040698
        };
        public static int[] ItemView = {
            0x7f040426, 0x7f040427, 0x7f0404d8, 0x7f040649, 0x7f04064a
        };
        public static int[] LazyViewPager = {
            0x7f04037d
        };
        public static int[] LinePageIndicator = {
            0x010100d4, 0x7f0400f1, 0x7f040315, 0x7f040430, 0x7f0406b0, 0x7f04075c, 0x7f0408ba
        };
        public static int[] NumberPicker = {
            0x7f040382, 0x7f040395, 0x7f04042d, 0x7f0404dc, 0x7f040598, 0x7f040599,
            0x7f04059a, 0x7f0406ab, 0x7f0406ac, 0x7f0408b7
        };
        public static int[] PagerSlidingTabStrip = {
            0x7f040617, 0x7f040618, 0x7f040619, 0x7f04061a, 0x7f04061b, 0x7f04061c,
            0x7f04061d, 0x7f04061e, 0x7f04061f, 0x7f040620, 0x7f040621, 0x7f040622
        };
        public static int[] PasswordInputView = {
            0x7f0400b3, 0x7f0400b4, 0x7f0405d0, 0x7f0405d1, 0x7f0405d2, 0x7f0405d8
        };
        public static int[] PileLayout = {
            0x7f040008, 0x7f040009
        };
        public static int[] RadiusCardView = {
            0x7f040633, 0x7f040634, 0x7f040635, 0x7f040636
        };
        public static int[] ScrollLayout = {
            0x7f040044, 0x7f040269, 0x7f040388, 0x7f040523, 0x7f040531, 0x7f04053b
        };
        public static int[] ScrollPickerView = {
            0x7f040707, 0x7f040708, 0x7f040709, 0x7f04070d, 0x7f040710, 0x7f040711
        };
        public static int[] ShapeImageView = {
            0x7f04036f, 0x7f04065f, 0x7f040660, 0x7f04089a
        };
        public static int[] ShapeLinView = {
            0x7f0401cd, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f0401d1, 0x7f04031a,
            0x7f04031b, 0x7f04031c, 0x7f04031d, 0x7f04031e, 0x7f04031f, 0x7f040320,
            0x7f040321, 0x7f040322, 0x7f0406b8, 0x7f0406fc, 0x7f040758, 0x7f040759,
            0x7f04075a, 0x7f04075b
        };
        public static int[] SlideBottomLayout = {
            0x7f040332
        };
        public static int[] SlidingUpPanelLayout = {
            0x7f0408ab, 0x7f0408ac, 0x7f0408ad, 0x7f0408ae, 0x7f0408af, 0x7f0408b0,
            0x7f0408b1, 0x7f0408b2, 0x7f0408b3, 0x7f0408b4, 0x7f0408b5, 0x7f0408b6
        };
        public static int[] StrokeTextView = {
            0x7f040380, 0x7f0405ba
        };
        public static int[] SwitchView = {
            0x7f0400a4, 0x7f040425, 0x7f0405c2, 0x7f040648, 0x7f0406b3, 0x7f0407e8,
            0x7f0407e9, 0x7f0407ea, 0x7f0407f0, 0x7f0407f1, 0x7f0407f2, 0x7f04082f
        };
        public static int[] TagFlowLayout = {
            0x7f040060, 0x7f040323, 0x7f040527
        };
        public static int[] TitlePageIndicator = {
            0x01010095, 0x01010098, 0x010100d4, 0x7f040133, 0x7f0402f9, 0x7f0402fa,
            0x7f0402fb, 0x7f0402fc, 0x7f0402fd, 0x7f0406af, 0x7f0406b0, 0x7f040844,
            0x7f040856
        };
        public static int[] TouchButton = {
            0x7f040798, 0x7f040799, 0x7f04079a, 0x7f04079b
        };
        public static int[] UnderlinePageIndicator = {
            0x010100d4, 0x7f040296, 0x7f040297, 0x7f040298, 0x7f0406b0
        };
        public static int[] VerticalTextView = {
            0x7f04020c, 0x7f04079f, 0x7f0407db, 0x7f0407f3
        };
        public static int[] ViewPagerIndicator = {
            0x7f0408d2, 0x7f0408d3, 0x7f0408d4, 0x7f0408d5, 0x7f0408d6, 0x7f0408d7
        };
        public static int[] WheelPicker = {
            0x7f0408e7, 0x7f0408e8, 0x7f0408e9, 0x7f0408ea, 0x7f0408eb, 0x7f0408ec,
            0x7f0408ed, 0x7f0408ee, 0x7f0408ef, 0x7f0408f0, 0x7f0408f1, 0x7f0408f2,
            0x7f0408f3, 0x7f0408f4, 0x7f0408f5, 0x7f0408f6, 0x7f0408f7, 0x7f0408f8,
            0x7f0408f9, 0x7f0408fa
        };
        public static int[] androidWheelView = {
            0x7f040068, 0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c, 0x7f04006d,
            0x7f04006e, 0x7f04006f, 0x7f040070
        };
        public static int[] calendar_cell = {
            0x7f040746, 0x7f04074c, 0x7f04074d, 0x7f04074e, 0x7f04074f, 0x7f040751,
            0x7f040881, 0x7f040882, 0x7f040883, 0x7f040884, 0x7f040885, 0x7f040886,
            0x7f040887
        };

        public static int AuthTextView_LabelTextSize = 0;

        public static int BitmapScrollPicker_spv_draw_bitmap_height = 0;
        public static int BitmapScrollPicker_spv_draw_bitmap_mode = 1;
        public static int BitmapScrollPicker_spv_draw_bitmap_width = 2;
        public static int BitmapScrollPicker_spv_max_scale = 3;
        public static int BitmapScrollPicker_spv_min_scale = 4;

        public static int CameraBridgeViewBase_show_fps = 0;

        public static int CirclePageIndicator_android_background = 1;
        public static int CirclePageIndicator_android_orientation = 0;
        public static int CirclePageIndicator_centered = 2;
        public static int CirclePageIndicator_fillColor = 3;
        public static int CirclePageIndicator_pageColor = 4;
        public static int CirclePageIndicator_radius = 5;
        public static int CirclePageIndicator_snap = 6;
        public static int CirclePageIndicator_strokeColor = 7;
        public static int CirclePageIndicator_strokeWidth = 8;

        public static int DropDownMenu_dddividerColor = 0;
        public static int DropDownMenu_ddmaskColor = 1;
        public static int DropDownMenu_ddmenuBackgroundColor = 2;
        public static int DropDownMenu_ddmenuSelectedIcon = 3;
        public static int DropDownMenu_ddmenuTextSize = 4;
        public static int DropDownMenu_ddmenuUnselectedIcon = 5;
        public static int DropDownMenu_ddtextSelectedColor = 6;
        public static int DropDownMenu_ddtextUnselectedColor = 7;
        public static int DropDownMenu_ddunderlineColor = 8;

        public static int ExpandableTextView_etv_EllipsisHint = 0;
        public static int ExpandableTextView_etv_EnableToggle = 1;
        public static int ExpandableTextView_etv_GapToExpandHint = 2;
        public static int ExpandableTextView_etv_GapToShrinkHint = 3;
        public static int ExpandableTextView_etv_InitState = 4;
        public static int ExpandableTextView_etv_MaxLinesOnShrink = 5;
        public static int ExpandableTextView_etv_ToExpandHint = 6;
        public static int ExpandableTextView_etv_ToExpandHintColor = 7;
        public static int ExpandableTextView_etv_ToExpandHintColorBgPressed = 8;
        public static int ExpandableTextView_etv_ToExpandHintShow = 9;
        public static int ExpandableTextView_etv_ToShrinkHint = 10;
        public static int ExpandableTextView_etv_ToShrinkHintColor = 11;
        public static int ExpandableTextView_etv_ToShrinkHintColorBgPressed = 12;
        public static int ExpandableTextView_etv_ToShrinkHintShow = 13;

        public static int FancyCoverFlow_actionDistance = 0;
        public static int FancyCoverFlow_maxRotation = 1;
        public static int FancyCoverFlow_scaleDownGravity = 2;
        public static int FancyCoverFlow_unselectedAlpha = 3;
        public static int FancyCoverFlow_unselectedSaturation = 4;
        public static int FancyCoverFlow_unselectedScale = 5;

        public static int FlikerProgressBar_ProgressBorderWidth = 0;
        public static int FlikerProgressBar_ProgressFinishColor = 1;
        public static int FlikerProgressBar_ProgressLoadingColor = 2;
        public static int FlikerProgressBar_ProgressRadius = 3;
        public static int FlikerProgressBar_ProgressStopColor = 4;
        public static int FlikerProgressBar_ProgressTextSize = 5;

        public static int GradesView_grades_count = 0;
        public static int GradesView_school = 1;

        public static int ItemView_leftText = 0;
        public static int ItemView_leftTextColor = 1;
        public static int ItemView_marginLeft = 2;
        public static int ItemView_rightText = 3;
        public static int ItemView_rightTextColor = 4;

        public static int LazyViewPager_init_lazy_item_offset = 0;

        public static int LinePageIndicator_android_background = 0;
        public static int LinePageIndicator_centered = 1;
        public static int LinePageIndicator_gapWidth = 2;
        public static int LinePageIndicator_lineWidth = 3;
        public static int LinePageIndicator_selectedColor = 4;
        public static int LinePageIndicator_strokeWidth = 5;
        public static int LinePageIndicator_unselectedColor = 6;

        public static int NumberPicker_isEnable = 0;
        public static int NumberPicker_itemNumber = 1;
        public static int NumberPicker_lineColor = 2;
        public static int NumberPicker_maskHight = 3;
        public static int NumberPicker_noEmpty = 4;
        public static int NumberPicker_normalTextColor = 5;
        public static int NumberPicker_normalTextSize = 6;
        public static int NumberPicker_selecredTextColor = 7;
        public static int NumberPicker_selecredTextSize = 8;
        public static int NumberPicker_unitHight = 9;

        public static int PagerSlidingTabStrip_pstsDividerColor = 0;
        public static int PagerSlidingTabStrip_pstsDividerPadding = 1;
        public static int PagerSlidingTabStrip_pstsDividerWidth = 2;
        public static int PagerSlidingTabStrip_pstsIndicatorColor = 3;
        public static int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
        public static int PagerSlidingTabStrip_pstsScrollOffset = 5;
        public static int PagerSlidingTabStrip_pstsShouldExpand = 6;
        public static int PagerSlidingTabStrip_pstsTabBackground = 7;
        public static int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 8;
        public static int PagerSlidingTabStrip_pstsTextAllCaps = 9;
        public static int PagerSlidingTabStrip_pstsUnderlineColor = 10;
        public static int PagerSlidingTabStrip_pstsUnderlineHeight = 11;

        public static int PasswordInputView_borderColor = 0;
        public static int PasswordInputView_borderRadius = 1;
        public static int PasswordInputView_passwordColor = 2;
        public static int PasswordInputView_passwordLength = 3;
        public static int PasswordInputView_passwordRadius = 4;
        public static int PasswordInputView_passwordWidth = 5;

        public static int PileLayout_PileLayout_pileWidth = 0;
        public static int PileLayout_PileLayout_vertivalSpace = 1;

        public static int RadiusCardView_rcv_bottomLeftRadiu = 0;
        public static int RadiusCardView_rcv_bottomRightRadiu = 1;
        public static int RadiusCardView_rcv_topLeftRadiu = 2;
        public static int RadiusCardView_rcv_topRightRadiu = 3;

        public static int ScrollLayout_allowHorizontalScroll = 0;
        public static int ScrollLayout_exitOffset = 1;
        public static int ScrollLayout_isSupportExit = 2;
        public static int ScrollLayout_maxOffset = 3;
        public static int ScrollLayout_minOffset = 4;
        public static int ScrollLayout_mode = 5;

        public static int ScrollPickerView_spv_center_item_background = 0;
        public static int ScrollPickerView_spv_center_item_position = 1;
        public static int ScrollPickerView_spv_disallow_intercept_touch = 2;
        public static int ScrollPickerView_spv_is_circulation = 3;
        public static int ScrollPickerView_spv_orientation = 4;
        public static int ScrollPickerView_spv_visible_item_count = 5;

        public static int ShapeImageView_imgradius = 0;
        public static int ShapeImageView_roundBorderColor = 1;
        public static int ShapeImageView_roundBorderWidth = 2;
        public static int ShapeImageView_type = 3;

        public static int ShapeLinView_cornersBottomLeftRadius = 0;
        public static int ShapeLinView_cornersBottomRightRadius = 1;
        public static int ShapeLinView_cornersRadius = 2;
        public static int ShapeLinView_cornersTopLeftRadius = 3;
        public static int ShapeLinView_cornersTopRightRadius = 4;
        public static int ShapeLinView_gradientAngle = 5;
        public static int ShapeLinView_gradientCenterColor = 6;
        public static int ShapeLinView_gradientCenterX = 7;
        public static int ShapeLinView_gradientCenterY = 8;
        public static int ShapeLinView_gradientEndColor = 9;
        public static int ShapeLinView_gradientRadius = 10;
        public static int ShapeLinView_gradientStartColor = 11;
        public static int ShapeLinView_gradientType = 12;
        public static int ShapeLinView_gradientUseLevel = 13;
        public static int ShapeLinView_shape = 14;
        public static int ShapeLinView_solidColor = 15;
        public static int ShapeLinView_strokeDashGap = 16;
        public static int ShapeLinView_strokeDashWidth = 17;
        public static int ShapeLinView_strokeLinColor = 18;
        public static int ShapeLinView_strokeLinWidth = 19;

        public static int SlideBottomLayout_handler_height = 0;

        public static int SlidingUpPanelLayout_umanoAnchorPoint = 0;
        public static int SlidingUpPanelLayout_umanoClipPanel = 1;
        public static int SlidingUpPanelLayout_umanoDragView = 2;
        public static int SlidingUpPanelLayout_umanoFadeColor = 3;
        public static int SlidingUpPanelLayout_umanoFlingVelocity = 4;
        public static int SlidingUpPanelLayout_umanoInitialState = 5;
        public static int SlidingUpPanelLayout_umanoOverlay = 6;
        public static int SlidingUpPanelLayout_umanoPanelHeight = 7;
        public static int SlidingUpPanelLayout_umanoParallaxOffset = 8;
        public static int SlidingUpPanelLayout_umanoScrollInterpolator = 9;
        public static int SlidingUpPanelLayout_umanoScrollableView = 10;
        public static int SlidingUpPanelLayout_umanoShadowHeight = 11;

        public static int StrokeTextView_innnerColor = 0;
        public static int StrokeTextView_outerColor = 1;

        public static int SwitchView_bgColor = 0;
        public static int SwitchView_leftColor = 1;
        public static int SwitchView_padding = 2;
        public static int SwitchView_rightColor = 3;
        public static int SwitchView_setChecked = 4;
        public static int SwitchView_textLeft = 5;
        public static int SwitchView_textLeftClickColor = 6;
        public static int SwitchView_textLeftColor = 7;
        public static int SwitchView_textRight = 8;
        public static int SwitchView_textRightClickColor = 9;
        public static int SwitchView_textRightColor = 10;
        public static int SwitchView_time = 11;

        public static int TagFlowLayout_auto_select_effect = 0;
        public static int TagFlowLayout_gravity = 1;
        public static int TagFlowLayout_max_select = 2;

        public static int TitlePageIndicator_android_background = 2;
        public static int TitlePageIndicator_android_textColor = 1;
        public static int TitlePageIndicator_android_textSize = 0;
        public static int TitlePageIndicator_clipPadding = 3;
        public static int TitlePageIndicator_footerColor = 4;
        public static int TitlePageIndicator_footerIndicatorHeight = 5;
        public static int TitlePageIndicator_footerIndicatorUnderlinePadding = 6;
        public static int TitlePageIndicator_footerLineHeight = 7;
        public static int TitlePageIndicator_footerPadding = 8;
        public static int TitlePageIndicator_selectedBold = 9;
        public static int TitlePageIndicator_selectedColor = 10;
        public static int TitlePageIndicator_titlePadding = 11;
        public static int TitlePageIndicator_topPadding = 12;

        public static int TouchButton_tb_anim_padding = 0;
        public static int TouchButton_tb_color = 1;
        public static int TouchButton_tb_text = 2;
        public static int TouchButton_tb_text_color = 3;

        public static int UnderlinePageIndicator_android_background = 0;
        public static int UnderlinePageIndicator_fadeDelay = 1;
        public static int UnderlinePageIndicator_fadeLength = 2;
        public static int UnderlinePageIndicator_fades = 3;
        public static int UnderlinePageIndicator_selectedColor = 4;

        public static int VerticalTextView_direction = 0;
        public static int VerticalTextView_text = 1;
        public static int VerticalTextView_textColor = 2;
        public static int VerticalTextView_textSize = 3;

        public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        public static int WheelPicker_wheel_atmospheric = 0;
        public static int WheelPicker_wheel_curtain = 1;
        public static int WheelPicker_wheel_curtain_color = 2;
        public static int WheelPicker_wheel_curved = 3;
        public static int WheelPicker_wheel_cyclic = 4;
        public static int WheelPicker_wheel_data = 5;
        public static int WheelPicker_wheel_font_path = 6;
        public static int WheelPicker_wheel_indicator = 7;
        public static int WheelPicker_wheel_indicator_color = 8;
        public static int WheelPicker_wheel_indicator_size = 9;
        public static int WheelPicker_wheel_item_align = 10;
        public static int WheelPicker_wheel_item_space = 11;
        public static int WheelPicker_wheel_item_text_color = 12;
        public static int WheelPicker_wheel_item_text_size = 13;
        public static int WheelPicker_wheel_maximum_width_text = 14;
        public static int WheelPicker_wheel_maximum_width_text_position = 15;
        public static int WheelPicker_wheel_same_width = 16;
        public static int WheelPicker_wheel_selected_item_position = 17;
        public static int WheelPicker_wheel_selected_item_text_color = 18;
        public static int WheelPicker_wheel_visible_item_count = 19;

        public static int androidWheelView_awv_centerTextColor = 0;
        public static int androidWheelView_awv_dividerTextColor = 1;
        public static int androidWheelView_awv_initialPosition = 2;
        public static int androidWheelView_awv_isLoop = 3;
        public static int androidWheelView_awv_itemsVisibleCount = 4;
        public static int androidWheelView_awv_lineSpace = 5;
        public static int androidWheelView_awv_outerTextColor = 6;
        public static int androidWheelView_awv_scaleX = 7;
        public static int androidWheelView_awv_textsize = 8;

        public static int calendar_cell_state_current_month = 0;
        public static int calendar_cell_state_range_first = 1;
        public static int calendar_cell_state_range_last = 2;
        public static int calendar_cell_state_range_middle = 3;
        public static int calendar_cell_state_selectable = 4;
        public static int calendar_cell_state_today = 5;
        public static int calendar_cell_tsquare_state_current_month = 6;
        public static int calendar_cell_tsquare_state_highlighted = 7;
        public static int calendar_cell_tsquare_state_range_first = 8;
        public static int calendar_cell_tsquare_state_range_last = 9;
        public static int calendar_cell_tsquare_state_range_middle = 10;
        public static int calendar_cell_tsquare_state_selectable = 11;
        public static int calendar_cell_tsquare_state_today = 12;

        private styleable() {}
    }
}
