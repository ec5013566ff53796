package app.util;

import java.util.ArrayList;

import app.model.StatusCategory;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Process-wide mutable state kept in static fields, so every screen reads and writes the same
 * lists and counters, with no synchronization here.
 */
public class StatusHolder {
    public static int requestCount;
    public static ArrayList<StatusCategory> textStatuses = new ArrayList<>();
    public static ArrayList<StatusCategory> imageStatuses = new ArrayList<>();
    public static ArrayList<StatusCategory> savedTextStatuses = new ArrayList<>();
    public static ArrayList<StatusCategory> savedImageStatuses = new ArrayList<>();
    /**
     * Each request id starts at 1.
     */
    public static int textRequestId = 1, imageRequestId = 1,
    languageRequestId = 1, translateRequestId = 1, downloadRequestId = 1, modelRequestId = 1;
    public static InterstitialAd textTranslator;
    public static InterstitialAd imageTranslator;
    public static int currentIndex = 0;
    public static String adPlacementId =  "YOUR_PLACEMENT_ID";
}
