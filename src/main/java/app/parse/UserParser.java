/*
 * Builds a User from the first element of a response's data array, copying six profile fields and
 * reading the other keys without storing them.
 */
package app.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.User;

public class UserParser {

    public User parseUser(JSONObject response) {
        User user = new User();

        JSONArray dataArray = response.optJSONArray("data");
        // Without a data array the caller gets a User with none of its fields set.
        if (dataArray == null) return user;
        try {
            // An empty array makes get(0) throw JSONException, which is caught, so the same
            // unfilled User is returned.
            JSONObject jObject = new JSONObject(dataArray.get(0).toString());
            jObject.optString("user_id");
            user.userName = jObject.optString("user_name");
            user.userEmail = jObject.optString("user_email");
            user.userPassword = jObject.optString("user_password");
            user.userProfile = jObject.optString("user_profile");
            user.userPhone = jObject.optString("user_phone");
            user.userDob = jObject.optString("user_dob");
            jObject.optString("created_on");
            jObject.optString("last_update");
            jObject.optString("total_fulltime_coins");
            jObject.optString("current_coins");
            jObject.optString("transaction_history");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

}
