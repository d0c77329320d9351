/*
 * Runs one app screen under Robolectric for inspection. It starts the backend at the app's own
 * base URL, installs the device key store and sets the member data that sign-in leaves, then
 * builds an intent for the screen named by the screen system property, using the JSON file named
 * by the input property. The activity is created and set up, the main looper is drained, and some
 * screens are driven further: the address form is filled, the video player is reported, or a
 * tech-check row is opened. show then prints the visible texts found by a recursive walk of the
 * view tree and writes a PNG of the decor view; VideoVisit instead hands its input to its own
 * runner and returns early.
 */
package com.taldavo.android.member;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Bundle;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldavo.android.member.activity.TwoFactorAuthenticationActivity;
import com.taldavo.android.member.activity.setup.ForgotPasswordResetSuccessActivity;
import com.taldavo.android.member.entities.authenticate.AuthInfo;
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthentication;
import com.google.gson.JsonObject;
import com.taldavo.android.member.activity.engagement.InsuranceDescriptionActivity;
import com.taldavo.android.member.activity.engagement.PrimaryAddressFragment;
import com.taldavo.android.member.activity.providers.ProviderFilterActivity;
import com.taldavo.android.member.activity.photo.EditVideoActivity;
import com.taldavo.android.member.activity.providers.ShowPracticeProvidersActivity;
import com.taldavo.android.member.databinding.IntakeTechCheckCameraLayoutBinding;
import com.taldavo.android.member.databinding.IntakeTechCheckSpeakerLayoutBinding;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.DocumentRecordType;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.pharmacies.AddressContainer;
import com.taldavo.android.member.entities.providers.PracticeProviders;
import com.taldavo.android.member.mvvm.techcheck.view.IntakeTechCheckPermissionsActivity;
import com.taldavo.android.member.mvvm.techcheck.view.TechCheckAdapter;
import com.taldavo.android.member.util.ProviderHelper;
import com.taldavo.android.member.util.Utils;
import com.taldavo.stub.backend.StubBackend;
import com.taldavo.stub.device.StubDevice;
import com.taldavo.stub.keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * The host's part, left out of the default test run. Starts the stand-in backend, launches the
 * screen named by -Dscreen with the input of -Dinput (a JSON file; "${base}" in it stands for the base-URL
 * setting), prints the screen's visible texts and writes a screenshot to target/screens/<screen>.png:
 *
 *   mvn -B -o test -Dtest=RunApp -Dscreen=TwoFactorAuthentication -Dinput=stubs/input/two-factor-setup.json
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String baseUrl = Utils.getOnlineCareBaseUrl(context);
        // The backend is started at the same URL the app reads from its settings, so requests made
        // by the screens reach it.
        StubBackend.start(baseUrl);
        AndroidKeyStoreProvider.install(); // the device key store, as the device provides it
        // What sign-in and the splash screen leave before any of these screens: the member's account key
        // and the installation's configuration.
        MemberAppData appData = MemberAppData.getInstance();
        appData.setAccountKey("member-1");
        Gson gson = new Gson();
        // Each "${base}" in installation.json is replaced by baseUrl before parsing, so URLs in
        // the configuration point at the started backend.
        appData.setInstallationConfiguration(gson.fromJson(read("stubs/input/installation.json", baseUrl),
                InstallationConfiguration.class));

        // If the screen property is unset, the name is "", which matches no case and ends in the
        // IllegalArgumentException below.
        String screen = System.getProperty("screen", "");
        // input stays null without -Dinput; only the ForgotPasswordResetSuccess and
        // IntakeTechCheck paths test for that, and the other screens use input as given.
        String input = System.getProperty("input") == null ? null : read(System.getProperty("input"), baseUrl);
        Intent intent = null;
        switch (screen) {
            // one case a screen, starting it the way its callers do
            case "TwoFactorAuthentication": // input: an AuthInfo, or a TwoFactorAuthentication alone
                String csrPhone = appData.getInstallationConfiguration().getCsrPhoneNumber();
                // This is a plain substring test on the JSON text: if the key
                // "twoFactorAuthentication" appears anywhere, the input is read as an AuthInfo,
                // otherwise as a bare TwoFactorAuthentication.
                if (input.contains("\"twoFactorAuthentication\"")) {
                    intent = TwoFactorAuthenticationActivity.makeIntent(context, gson.fromJson(input, AuthInfo.class), csrPhone, false);
                } else {
                    TwoFactorAuthentication twoFactor = gson.fromJson(input, TwoFactorAuthentication.class);
                    // The optional flag is a case-insensitive match against the configuration, so
                    // "Optional" passes true and any other value, including null, passes false;
                    // the legal-notices URL is built on the backend's base URL.
                    intent = TwoFactorAuthenticationActivity.makeIntent(context, twoFactor, csrPhone,
                            "optional".equalsIgnoreCase(twoFactor.getConfiguration()), baseUrl + "/legalNotices", false);
                }
                break;
            case "ForgotPasswordResetSuccess": // input (optional): the installation's configuration
                if (input != null) {
                    // Replaces the configuration read from installation.json above, so this screen
                    // can be shown with another configuration.
                    appData.setInstallationConfiguration(gson.fromJson(input, InstallationConfiguration.class));
                }
                // Registers one activity for ACTION_DIAL on tel: and one for the email category,
                // so the intents this screen resolves find a target.
                Host.installDialerAndEmailApp(context);
                intent = new Intent(context, ForgotPasswordResetSuccessActivity.class);
                break;
            case "ProviderFilter": {
                PracticeProviders providers = gson.fromJson(input, PracticeProviders.class);
                ProviderHelper.INSTANCE.setCombinedProviders(providers); // as the practice's provider list does
                intent = ProviderFilterActivity.Companion.makeIntent(context, providers);
                break;
            }
            case "ShowPracticeProviders":
                intent = ShowPracticeProvidersActivity.Companion.makeIntent(context, gson.fromJson(input, PracticeProviders.class));
                break;
            case "InsuranceDescription":
                // descriptionText holds a string resource name, which is looked up in the app
                // package; getIdentifier returns 0 when no such resource exists.
                intent = InsuranceDescriptionActivity.makeIntent(context, context.getResources().getIdentifier(
                        gson.fromJson(input, JsonObject.class).get("descriptionText").getAsString(), "string", context.getPackageName()));
                break;
            case "PrimaryAddress":
                // The primary address form is a fragment, so PrimaryAddressHost below hosts it,
                // and it is filled in only after setup.
                intent = new Intent(context, PrimaryAddressHost.class);
                break;
            case "EditVideo":
                intent = EditVideoActivity.makeIntent(context, Uri.parse(gson.fromJson(input, JsonObject.class).get("uri").getAsString()),
                        new DocumentRecordType(DocumentRecordType.DocumentType.VIDEO));
                break;
            case "IntakeTechCheck":
                // the device: camera and microphone allowed, a back and a front camera, the check sound, a voice
                Shadows.shadowOf(RuntimeEnvironment.getApplication())
                        .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                StubDevice.addCamera(context, "0", CameraCharacteristics.LENS_FACING_BACK, new Size(1280, 720), new Size(320, 180));
                StubDevice.addCamera(context, "1", CameraCharacteristics.LENS_FACING_FRONT, new Size(640, 480), new Size(320, 240));
                StubDevice.addSound(context, R.raw.intake_speaker_check_sound);
                StubDevice.Microphone.setInputLevel(16384);
                intent = new Intent(context, IntakeTechCheckPermissionsActivity.class);
                break;
            case "VideoVisit":
                // The runner gets the application and the raw input, and the method returns here,
                // skipping the intent check, setup and screenshot below.
                com.taldavo.sdk.internal.visit.viewmodel.VideoVisitRun.run(RuntimeEnvironment.getApplication(), input);
                return;
        }
        // Reached for any screen without a case, including the empty name.
        if (intent == null) {
            throw new IllegalArgumentException("-Dscreen: unknown screen '" + screen + "'");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible before
        // get returns it.
        Activity activity = Robolectric.buildActivity(screenClass, intent).setup().get();
        // Runs the tasks posted to the main looper during setup, so the views show their results
        // before they are inspected.
        ShadowLooper.idleMainLooper();
        if (activity instanceof PrimaryAddressHost) {
            ((PrimaryAddressHost) activity).fillAndContinue(gson.fromJson(input, JsonObject.class));
        }
        if (activity instanceof EditVideoActivity) {
            // the device's player has the video ready
            ShadowVideoView player = Shadows.shadowOf((VideoView) activity.findViewById(R.id.video_view));
            // Calling the prepared listener by hand stands for the player finishing preparation;
            // null is passed where the MediaPlayer would be.
            player.getOnPreparedListener().onPrepared(null);
            System.out.println("== video " + player.getVideoURIString() + (player.getCurrentVideoState() == ShadowVideoView.START ? " playing" : " not playing"));
        }
        if (screen.equals("IntakeTechCheck") && input != null) {
            // The row index comes from the input's row field; without an input file no row is
            // opened.
            openTechCheckRow(activity, gson.fromJson(input, JsonObject.class).get("row").getAsInt());
        }
        show(activity, screen);
    }

    /** Hosts the primary address form as a host activity would, and prints the address it hands on. */
    public static class PrimaryAddressHost extends AppCompatActivity implements PrimaryAddressFragment.PrimaryAddressFragmentListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow attaches the fragment synchronously, so its fields exist when
            // fillAndContinue looks them up right after setup.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, PrimaryAddressFragment.newInstance()).commitNow();
        }

        void fillAndContinue(JsonObject address) {
            // keys and ids are parallel arrays: the i-th JSON key fills the i-th field, and a key
            // missing from the input leaves that field empty.
            String[] keys = {"address1", "address2", "city", "state", "zip"};
            int[] ids = {R.id.shipping_address1, R.id.shipping_address2, R.id.shipping_city, R.id.shipping_state, R.id.shipping_zip};
            for (int i = 0; i < keys.length; i++) {
                ((EditText) findViewById(ids[i])).setText(address.has(keys[i]) ? address.get(keys[i]).getAsString() : "");
            }
            // After continue is clicked, each field whose error is set is printed under its
            // resource entry name, for example the city field under shipping_city.
            findViewById(R.id.shipping_continue_button).performClick();
            for (int id : ids) {
                CharSequence error = ((EditText) findViewById(id)).getError();
                if (error != null) {
                    System.out.println("== invalid " + getResources().getResourceEntryName(id) + ": " + error);
                }
            }
        }

        @Override
        public void onPrimaryAddressContinue(AddressContainer addressContainer) {
            // Called by the fragment through its listener interface; prints the container's
            // toString.
            System.out.println("== address handed on: " + addressContainer);
        }
    }

    /**
     * Taps the row's title as the member would; the camera preview gets its surface as the display gives it, the
     * speaker's play button is pressed; then the recorder and the player run for half a second.
     */
    private static void openTechCheckRow(Activity activity, int row) throws Exception {
        RecyclerView list = activity.findViewById(R.id.tech_check_list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen.
        TechCheckAdapter.TechCheckViewHolder holder =
                (TechCheckAdapter.TechCheckViewHolder) list.findViewHolderForAdapterPosition(row);
        holder.getBinding().techCheckTypeTitle.performClick();
        // Lets the expansion started by the click run before the row's custom binding is read.
        ShadowLooper.idleMainLooper();
        if (holder.getCustomBinding() instanceof IntakeTechCheckCameraLayoutBinding) {
            TextureView texture = ((IntakeTechCheckCameraLayoutBinding) holder.getCustomBinding()).texture;
            // The listener is called directly with a new SurfaceTexture and the view's current
            // size, as the display would call it when the preview is shown.
            texture.getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(new SurfaceTexture(false), texture.getWidth(), texture.getHeight());
        } else if (holder.getCustomBinding() instanceof IntakeTechCheckSpeakerLayoutBinding) {
            ((IntakeTechCheckSpeakerLayoutBinding) holder.getCustomBinding()).speakerPlayButton.performClick();
        }
        // 25 rounds of a 20 ms sleep plus 20 ms of looper time give about 500 ms, both in real
        // time for background threads and on the main looper's clock.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static String read(String file, String baseUrl) throws Exception {
        // Does the same substitution as Host.read, with the base URL passed in.
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8).replace("${base}", baseUrl);
    }

    private static void show(Activity activity, String screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen + ": " + activity.getClass().getSimpleName());
        printTexts(root);
        // The bitmap has the decor view's laid-out size and is drawn under the NATIVE graphics
        // mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + screen + ".png");
        // Creates target/screens on first use; if the folder already exists, mkdirs returns false
        // and the write still goes ahead.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // For PNG the quality argument is ignored, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot: " + out);
    }

    private static void printTexts(View view) {
        // isShown is false if the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // At most one line is printed per view: text for a non-empty TextView, "[progress 3 of 5]"
        // for a determinate bar at 3 with max 5, or the URL of a web view; groups still recurse.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) {
            System.out.println("[progress " + ((ProgressBar) view).getProgress() + " of " + ((ProgressBar) view).getMax() + "]");
        } else if (view instanceof WebView) {
            System.out.println("[web page " + ((WebView) view).getUrl() + "]");
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first in child order, so texts print in the order the views are
            // laid out in the tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
