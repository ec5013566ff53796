/*
 * Process-wide static state with no methods, shared by every caller. It holds category lists for
 * text, image, video and festival statuses, current and last page numbers for text, image and
 * video, two interstitial ad slots, an edit click counter and an ad placement id.
 */
package app.util;

import java.util.ArrayList;

import app.model.StatusCategory;

import com.google.android.gms.ads.InterstitialAd;

public class StatusHolder {
    public static int videoRowWidth;
    public static ArrayList<StatusCategory> textCategories = new ArrayList<>();
    public static ArrayList<StatusCategory> imageCategories = new ArrayList<>();
    public static ArrayList<StatusCategory> videoCategories = new ArrayList<>();
    public static ArrayList<StatusCategory> festivalCategories = new ArrayList<>();
    /**
     * Each page number starts at 1.
     */
    public static int textPage = 1, textLastPage = 1,
    imagePage = 1, imageLastPage = 1, videoPage = 1, videoLastPage = 1;
    public static InterstitialAd interstitialAd;
    public static InterstitialAd videoInterstitialAd;
    public static int editClickCount = 0;
    public static String adPlacementId =  "YOUR_PLACEMENT_ID";
}
