/*
 * Turns a server JSON response into Status objects and records the last page number for one
 * content kind. Entries from the response's data array are prepended to the caller's list, which
 * is changed in place and also returned. Then the number at the end of paging.last is stored in
 * StatusHolder for the kind named by isFor. Each half has its own try, so a failure in one leaves
 * the other's work in place.
 */
package app.parse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Status;
import app.util.StatusHolder;

public class StatusListParser {

    /**
     * Inserts each video at index 0 and returns the same list, so new videos come before existing
     * ones in reverse of their order in "data".
     */
    public ArrayList<Status> parseStatuses(String isFor, JSONObject response,
            ArrayList<Status> videoLists) {
        try {
            // A missing data array returns null here; the loop then throws and the list is
            // returned unchanged.
            JSONArray dataArray = response.optJSONArray("data");
            for (int l = 0; l < dataArray.length(); l++) {
                // Each element is rebuilt from its text; a non-object element throws and ends the
                // loop.
                JSONObject jObject = new JSONObject(dataArray.get(l).toString());
                Status video = new Status();

                // A missing or non-numeric category_id or status_id throws and ends the loop;
                // videos added before it remain.
                video.categoryId = Long.parseLong(jObject.optString("category_id"));
                video.categoryType = jObject.optString("category_type");
                video.categoryName = jObject.optString("category_name");

                video.statusId = Long.parseLong(jObject.optString("status_id"));
                video.statusText = jObject.optString("status_text");
                video.statusUrl = jObject.optString("status_url");
                video.videoUrl = jObject.optString("status_video");

                video.totalViews = jObject.optString("total_views");
                video.totalLikes = jObject.optString("total_likes");
                video.totalDownloads = jObject.optString("total_downloads");

                // Always Yes here, whatever the server sent.
                video.isActive = "Yes";
                jObject.optString("update_date");

                // With [X] already in the list and data [A, B], the result is [B, A, X].
                videoLists.add(0,video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Paging is read even if the video loop failed.
        try {
            JSONObject jObject = response.optJSONObject("paging");
            // A missing paging object throws here and is caught below, so no last page is stored.
            String lastPageUrl = jObject.optString("last");
            if (lastPageUrl != null && lastPageUrl != "" && !lastPageUrl.isEmpty()) {
                // The page number is the text after the last '=', e.g. "list?page=7" gives 7.
                String lastPage = lastPageUrl.substring(lastPageUrl.lastIndexOf("=") + 1);
                // text, image and video store it in textLastPage, imageLastPage and
                // videoLastPage; any other isFor stores nothing.
                if (isFor.equalsIgnoreCase("text")) {
                    // A non-numeric tail throws, is caught and stores nothing.
                    StatusHolder.textLastPage = Integer.parseInt(lastPage);
                } else if (isFor.equalsIgnoreCase("image")) {
                    StatusHolder.imageLastPage = Integer.parseInt(lastPage);
                } else if (isFor.equalsIgnoreCase("video")) {
                    StatusHolder.videoLastPage = Integer.parseInt(lastPage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoLists;
    }

}
