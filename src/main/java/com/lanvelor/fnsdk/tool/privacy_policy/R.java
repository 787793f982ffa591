package com.lanvelor.fnsdk.tool.privacy_policy;

/**
 * 程序中所需要的固定常量
 */
public final class R {
    public static final class string{
        public static final int fnsdk_demo_app_name=0x7f0d00ad;
    }

    public static  final  class  drawable{
        public static final int fnsdk_demo_app_icon=0x7f010000;
    }

    public static final class layout{
        public static final int fnsdk_demo_activity_main_v2=0x7f0b0032;
        public static final int fnsdk_demo_div_line=0x7f0b0033;
        public static final int fnsdk_demo_panel_view=0x7f0b0034;
        public static final int fnsdk_demo_panel_view_tab_btn=0x7f0b0035;
        public static final int fnsdk_demo_trace_list_item=0x7f0b0036;
        public static final int activity_policy=0x7f0b002e;
        public static final int activity_fnsdk_crashcatch2=0x7f0b002d;
    }

    public static final class id{
        public static final int fn_btn_clear=0x7f0800d4;
        public static final int fn_div_line_title=0x7f0800d5;
        public static final int fn_layout_all=0x7f0800d6;
        public static final int fn_layout_custom=0x7f0800d7;
        public static final int fn_layout_trace=0x7f0800d8;
        public static final int fn_line_for_horizontal=0x7f0800d9;
        public static final int fn_line_for_vertical=0x7f0800da;
        public static final int fn_list=0x7f0800db;
        public static final int fn_panel_layout=0x7f0800dc;
        public static final int fn_panel_layout_content=0x7f0800dd;
        public static final int fn_panel_layout_title=0x7f0800de;
        public static final int fn_panel_layout_title_extra=0x7f0800df;
        public static final int fn_panel_layout_title_tab=0x7f0800e0;
        public static final int fn_panel_tab_btn=0x7f0800e1;
        public static final int fn_panel_tab_btn_bg=0x7f0800e2;
        public static final int fn_title=0x7f0800e3;
        public static final int fn_trace_tv_expand=0x7f0800e4;
        public static final int fn_trace_tv_msg=0x7f0800e5;
    }

    public static final class xml{
        public static final int fn_file_paths=0x7f100002;
    }
}
