/*
 * Lets the user pick one of the text categories, by typing with suggestions or from a dialog list,
 * write a status, and post both as JSON to the server. onCreate copies the category names from
 * StatusHolder.textCategories and wires the views, onClick routes the back, list and upload
 * buttons, and uploadStatus validates and sends. The reply arrives in onJsonResult or
 * onStringResult, which close the progress dialog opened before sending. The fields are public and
 * two static getters expose the input and the dialog, so the item listeners can fill the input and
 * close the dialog.
 */
package kasper.moodbook;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.adapter.CategoryArrayAdapter;
import app.adapter.UploadCategoryAdapter;
import app.core.UploadItemClickNoop;
import app.core.UploadItemSelectListener;
import app.listener.JsonResultCallback;
import app.model.StatusCategory;
import app.util.AppUtils;
import app.util.JsonRequester;
import app.util.StatusHolder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Uploads a text status into one of the text categories; it then shows in My uploads.
 */
public class UploadStatusActivity extends AppCompatActivity implements View.OnClickListener, JsonResultCallback {

    public AppUtils utils;
    public JsonRequester apiClient;
    public Window window;
    /**
     * Names in the same order as StatusHolder.textCategories; the suggestion adapter and the
     * dialog list both read this one list.
     */
    public ArrayList<String> categoryNames = new ArrayList<>();
    public AutoCompleteTextView categoryInput;
    public EditText statusInput;
    public AlertDialog categoryDialog;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_status);
        utils = new AppUtils(this);
        // The activity is passed as the callback, so replies come back to onJsonResult or
        // onStringResult.
        apiClient = new JsonRequester(this, this);
        window = getWindow();

        for (StatusCategory category : StatusHolder.textCategories) {
            categoryNames.add(category.categoryName);
        }

        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTextStatusTitle)).setText("Upload Status");

        categoryInput = findViewById(R.id.etCategory);
        categoryInput.setAdapter(new CategoryArrayAdapter(this, R.layout.upload_category_row, categoryNames));
        categoryInput.setOnItemClickListener(new UploadItemClickNoop(this));
        findViewById(R.id.ivCategoryList).setOnClickListener(this);

        statusInput = findViewById(R.id.etStatusText);
        findViewById(R.id.btnUpload).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivCategoryList:
                showCategoryDialog();
                break;
            case R.id.btnUpload:
                uploadStatus();
                break;
        }
    }

    /**
     * Lists the category names; a pick fills the category input and closes the dialog.
     */
    public final void showCategoryDialog() {
        ListView listView = new ListView(this);
        listView.setAdapter(new UploadCategoryAdapter(this, R.layout.upload_category_row, categoryNames));
        listView.setOnItemClickListener(new UploadItemSelectListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setTitle("Select Category");
        builder.setView(listView);
        // A new dialog is built on every tap; keeping it in categoryDialog lets the select
        // listener reach and dismiss the one on screen.
        categoryDialog = builder.create();
        categoryDialog.show();
    }

    public final void uploadStatus() {
        String categoryName = categoryInput.getText().toString().trim();
        String statusText = statusInput.getText().toString().trim();
        StatusCategory category = null;
        // Names compare after trimming and without case, so typing "happy " picks a category named
        // "Happy"; the loop does not stop at a match, so if two names match, the later one is
        // used.
        for (StatusCategory each : StatusHolder.textCategories) {
            if (each.categoryName.equalsIgnoreCase(categoryName)) {
                category = each;
            }
        }
        // The checks run in this order and only the first failure is shown; nothing is sent and no
        // progress dialog opens until all three pass.
        if (category == null) {
            utils.showInfoDialog(window, "Category", "Please select a category from the list.");
        } else if (statusText.isEmpty()) {
            utils.showInfoDialog(window, "Status", "Please enter your status.");
        } else if (!utils.isNetworkAvailable()) {
            utils.showInfoDialog(window, "No Internet!", "Please check your internet connectivity and then proceed.");
        } else {
            try {
                progressDialog = new ProgressDialog(this);
                // Not cancelable, so only a reply callback dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Uploading your status. Please wait...");
                progressDialog.show();
                JSONObject request = new JSONObject();
                // Reads the id saved at login from the same preference file the account screens
                // write; JSONObject.put with a null value removes the key, so a user who never
                // logged in sends no user_id.
                request.put("user_id", getSharedPreferences("moodBookPreference", MODE_PRIVATE).getString("userId", null));
                request.put("category_id", category.categoryId);
                request.put("category_name", category.categoryName);
                request.put("category_type", "text");
                request.put("status_text", statusText);
                apiClient.postJson("uploadStatus", "http://statusapp.example/moodbook/api/upload_status.php", request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onJsonResult(String tag, JSONObject response) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // optString gives an empty string when the reply has no message; the screen closes on any
        // JSON reply, whatever it says.
        Toast.makeText(this, response.optString("message"), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onStringResult(String tag, String response) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A reply that is not JSON is shown as it is and the screen stays open, so the user can
        // try again.
        utils.showInfoDialog(window, "Upload Status", response);
    }

    public static AutoCompleteTextView getCategoryInput(UploadStatusActivity activity) {
        return activity.categoryInput;
    }

    public static AlertDialog getCategoryDialog(UploadStatusActivity activity) {
        return activity.categoryDialog;
    }
}
