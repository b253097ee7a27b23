package com.brineria.channel_pujia8.data;

/**
 * The pujia8 channel's settings, read from assets/gamepayConf.json.
 */
public class QAndroidConfigFile {
    /**
     * Field names match the settings file's keys, so renaming one loses that setting.
     */
    public String WXPAY_APP_ID;
    public String SUB_CHANNEL_ID;
}
