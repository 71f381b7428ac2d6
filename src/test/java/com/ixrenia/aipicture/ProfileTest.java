/*
 * Drives profile editing end to end in Robolectric: a signed-in user opens the main screen so the
 * storage config gets loaded, then the person screen changes the avatar, the username and the
 * gender in turn. Each change is checked twice, once against the user held by UserSession and once
 * against the stub server's record for the same user id. The avatar is also checked byte for byte
 * against the object the upload stored in the bucket. The storage config lives in a shared
 * singleton, so the finally block clears it and later tests start without it.
 */
package com.ixrenia.aipicture;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrenia.aipicture.activity.MainActivity;
import com.ixrenia.aipicture.activity.UpdateGenderActivity;
import com.ixrenia.aipicture.activity.UpdatePersonActivity;
import com.ixrenia.aipicture.activity.UpdateUsernameActivity;
import com.ixrenia.aipicture.model.User;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import app.misc.OssConfigManager;
import app.misc.UserAuth;
import app.misc.UserSession;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: avatar through the picker and storage, username, gender. */
public class ProfileTest extends AppTest {

    @Test
    public void avatarUsernameAndGenderReachTheServer() throws Exception {
        // The returned user's userId is the key for every server lookup below, and it also forms
        // part of the avatar's object path.
        User user = signIn();
        // This sets the same flag that accepting the licence dialog sets in StartTest, so the main
        // screen is opened as it would be after agreement.
        UserAuth.setAuthorized(true);
        try {
            // Setting up MainActivity is what fills the storage config, and the loop then polls
            // until it is non-null, because the bucket name is needed to find the uploaded object.
            Robolectric.buildActivity(MainActivity.class).setup();
            waitUntil(() -> OssConfigManager.getInstance().getAliyunOss() != null);
            String bucket = OssConfigManager.getInstance().getAliyunOss().bucketName;
            ActivityController<UpdatePersonActivity> controller = Robolectric.buildActivity(UpdatePersonActivity.class).setup();
            UpdatePersonActivity person = controller.get();
            // A real 16x16 PNG is written to the cache as the cropped result, so the upload has
            // actual bytes to send and the assertion below has bytes to compare them with.
            File cropped = new File(person.getCacheDir(), "crop_avatar.png");
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", cropped);
            clickPicker(person.findViewById(R.id.lo_update_avatar));
            // The picker was started for a result, so its intent is replayed below with a fake
            // one-item selection.
            ShadowActivity.IntentForResult picker = shadowOf(person).getNextStartedActivityForResult();
            LocalMedia media = new LocalMedia();
            media.setPath("content://media/external/images/media/7");
            media.setMimeType("image/png");
            // The cut path points at the PNG written above, and setCut(true) marks the item as
            // cropped, so the expected object is named crop_avatar.png rather than after the
            // content URI.
            media.setCutPath(cropped.getPath());
            media.setCut(true);
            ArrayList<LocalMedia> picked = new ArrayList<>();
            picked.add(media);
            shadowOf(person).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
            // The upload and the profile update finish asynchronously, so the test polls until the
            // stored user has an avatar before comparing it with the server.
            waitUntil(() -> UserSession.getUser().avatar != null);
            String avatar = UserSession.getUser().avatar;
            assertEquals(avatar, server.user(user.userId).get("avatar").getAsString());
            assertArrayEquals(Files.readAllBytes(cropped.toPath()),
                    server.object(bucket, "avatarimg/" + user.userId + "/crop_avatar.png"));

            person.findViewById(R.id.lo_username).performClick();
            Intent next = shadowOf(person).getNextStartedActivity();
            UpdateUsernameActivity name = Robolectric.buildActivity(UpdateUsernameActivity.class, next).setup().get();
            // The first save is made with the field empty and must only show a toast; the text is
            // then filled in and saved again.
            name.findViewById(R.id.iv_save).performClick();
            assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
            ((EditText) name.findViewById(R.id.ed_username)).setText("小明");
            name.findViewById(R.id.iv_save).performClick();
            waitUntil(() -> "小明".equals(UserSession.getUser().username));
            assertEquals("小明", server.user(user.userId).get("username").getAsString());
            // After a successful save the username screen finishes itself.
            assertTrue(name.isFinishing());

            person.findViewById(R.id.lo_gender).performClick();
            next = shadowOf(person).getNextStartedActivity();
            UpdateGenderActivity gender = Robolectric.buildActivity(UpdateGenderActivity.class, next).setup().get();
            // Picking the female button stores gender 2 both locally and on the server, and the
            // person screen later shows it as a label.
            gender.findViewById(R.id.rb_female).performClick();
            gender.findViewById(R.id.iv_save).performClick();
            waitUntil(() -> UserSession.getUser().gender == 2);
            assertEquals(2, server.user(user.userId).get("gender").getAsInt());
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

            // Pausing and resuming makes the person screen show the session's new values in its
            // labels, which the last two assertions read.
            controller.pause().resume();
            assertEquals("小明", ((TextView) person.findViewById(R.id.tv_username)).getText().toString());
            assertEquals("女", ((TextView) person.findViewById(R.id.tv_gender)).getText().toString());
        } finally {
            // The config singleton would otherwise carry into other tests, so it is reset even
            // when an assertion fails.
            OssConfigManager.getInstance().setAliyunOss(null);
        }
    }
}
