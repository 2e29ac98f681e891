package empj.battery;

/**
 * 定数クラス
 */
public class Constants {
    /**
     * AdMakerのURL
     */
    public static final String ADMAKER_URL = "http://images.ad-maker.info/apps/YOUR_APP_ID.html";
}
