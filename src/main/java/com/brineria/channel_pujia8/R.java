package com.brineria.channel_pujia8;

/**
 * 自动生成的R
 */
public final class R {

    public static final class string {

        public static final int app_name = 0x7f0a001d;

    }
}
