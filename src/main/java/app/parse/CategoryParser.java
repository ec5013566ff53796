/*
 * Turns a category response's data array into StatusCategory objects and appends each one to a
 * shared static list in StatusHolder, chosen by its type. The lists are never cleared here, so
 * parsing the same response twice doubles their entries.
 */
package app.parse;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.StatusCategory;
import app.util.StatusHolder;

public class CategoryParser {

    public void parseCategories(JSONObject response) {
        try {
            // optJSONArray gives null when data is absent; the loop then throws on length() and
            // the catch ends the parse with nothing added.
            JSONArray dataArray = response.optJSONArray("data");

            for (int l = 0; l < dataArray.length(); l++) {

                JSONObject jObject = new JSONObject(dataArray.get(l).toString());

                StatusCategory statusCategory = new StatusCategory();

                statusCategory.categoryId = jObject.optString("category_id");
                statusCategory.categoryType = jObject.optString("category_type");
                statusCategory.categoryName = jObject.optString("category_name");
                statusCategory.thumbUrl = jObject.optString("category_image");
                // priority and last_update are read but never stored.
                jObject.optString("priority");
                jObject.optString("last_update");

                // The type is matched after trimming and lowercasing; unknown types are dropped,
                // "video" goes to videoCategories and "festival_image" to festivalCategories.
                switch (statusCategory.categoryType.toLowerCase().trim()) {

                    case "text":
                        StatusHolder.textCategories.add(statusCategory);
                        break;
                    case "image":
                        StatusHolder.imageCategories.add(statusCategory);
                        break;
                    case "video":
                        StatusHolder.videoCategories.add(statusCategory);
                        break;
                    case "festival_image":
                        StatusHolder.festivalCategories.add(statusCategory);
                        break;
                }

            }
        } catch (Exception e) {
            // Any failure stops the loop, so categories parsed before it stay in the lists.
            e.printStackTrace();
        }
    }
}
