/*
 * Drives the chat screens end to end under Robolectric, checking both what the screen shows and
 * what the server recorded in the device's "chat" array. AppRun starts the server before each test
 * and stops it after. Most tests log in through JobRun, have the server post an incoming message
 * for JobRun.DEVICE, then open ChatActivity for that device. From there they send text, check
 * message order, record, upload and play a voice clip, and toggle the settings screen's sound hint
 * and clear the history.
 */
package com.minonix.rtoyapp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.ui.activity.ChatActivity;
import com.minonix.rtoyapp.chat.ui.activity.ChatSettingActivity;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatRowVoice;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatRowVoicePlayClickListener;
import com.minonix.rtoyapp.utils.PromptToneSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import cloudstub.CloudStubServer;

/** Family chat jobs against the stand-in: the conversation, a text, a voice message, the settings' sound hint and clearing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    /** Logs in, lets the device say something and opens the chat as the home page does. */
    private ChatActivity openChat() throws Exception {
        Activity home = JobRun.logIn();
        // Fires a GET that makes the server post an incoming message for the device; the stream is
        // opened only to send the request, and its body is ignored. This message becomes entry 0
        // of the chat array, so anything the test sends lands at index 1.
        new URL(CloudStubServer.getUrl() + "/stub/chat?id=" + JobRun.DEVICE + "&text=Hello%20from%20toy").openStream().close();
        return AppRun.launch(ChatActivity.class,
                new Intent(home, ChatActivity.class).putExtra(ChatActivity.EXTRA_MASTER_ID, JobRun.DEVICE));
    }

    @Test
    public void conversationAndTextMessage() throws Exception {
        ChatActivity chat = openChat();
        assertTrue(AppRun.texts(chat).contains("Hello from toy"));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Hi toy");
        JobRun.tap(chat.findViewById(R.id.iv_send));
        // Lets the send round trip finish before both the screen and the server state are read.
        AppRun.settle(1000);
        assertTrue(AppRun.texts(chat).contains("Hi toy"));
        JsonArray sent = JobRun.device().getAsJsonArray("chat");
        // Two entries: the greeting from openChat at index 0 and the message just typed at index
        // 1.
        assertEquals(2, sent.size());
        assertEquals("Hi toy", sent.get(1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void conversationShowsOlderMessagesAboveNewerOnes() throws Exception {
        Activity home = JobRun.logIn();
        // Spaces are encoded by hand as %20; posting in this order makes "Good morning" the older
        // message.
        for (String text : new String[]{"Good%20morning", "Good%20night"}) {
            new URL(CloudStubServer.getUrl() + "/stub/chat?id=" + JobRun.DEVICE + "&text=" + text).openStream().close();
        }
        ChatActivity chat = AppRun.launch(ChatActivity.class,
                new Intent(home, ChatActivity.class).putExtra(ChatActivity.EXTRA_MASTER_ID, JobRun.DEVICE));
        java.util.List<String> texts = AppRun.texts(chat);
        assertTrue(texts.contains("Good night"));
        // The earlier-posted message must come first in the list AppRun.texts returns.
        assertTrue(texts.indexOf("Good morning") < texts.indexOf("Good night"));
    }

    @Test
    public void voiceMessageRecordedSentAndPlayed() throws Exception {
        // the host's microphone: a 440 Hz tone, delivered as fast as a real one records
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Running sample count across reads, so the sine continues without a phase jump from
            // one buffer to the next.
            private long n;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                try {
                    // Sleeps for the buffer's real duration at 16000 samples per second; for
                    // example, 1600 samples gives 1600 * 1000 / 16000 = 100 ms.
                    Thread.sleep(size * 1000L / 16000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the reading thread can still see it.
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++, n++) {
                    // Sample n falls at time n / 16000 s, giving 440 cycles per second; the 8000
                    // amplitude stays well inside the short range of -32768 to 32767.
                    buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * n / 16000));
                }
                return size;
            }
        });
        // Reports external storage as mounted for the app's voice recording.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every media source the shadow player opens reports a 2000 ms duration and no preparation
        // delay, so playback can begin at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ChatActivity chat = openChat();
        // Switches the input bar to the hold-to-talk button found next.
        JobRun.tap(chat.findViewById(R.id.iv_input_type));
        View talk = chat.findViewById(R.id.tv_voice);
        long down = SystemClock.uptimeMillis();
        // The press starts recording; the same down time is reused in the UP event so both belong
        // to one gesture.
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 0; i < 23; i++) {        // 2.3 s held, the looper's clock kept to the wall clock
            Thread.sleep(100);
            // Advances the paused main looper by the same 100 ms just slept, so timers the
            // recorder posts fire in step with the audio the source has produced.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // Releasing after about 2.3 s stops and sends the clip; the checks below expect a length
        // of 2.
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        AppRun.settle(1500);

        JsonObject voice = JobRun.device().getAsJsonArray("chat").get(1).getAsJsonObject();
        assertEquals("sound", voice.get("type").getAsString());
        assertEquals(2, voice.get("length").getAsInt());
        byte[] mp3;
        // content holds a URL from which the uploaded audio can be fetched.
        try (InputStream in = new URL(voice.get("content").getAsString()).openStream()) {
            mp3 = readAll(in);
        }
        // The file must look like MP3: longer than 144 bytes and starting with an MPEG frame sync,
        // meaning 0xFF followed by a byte whose top three bits are set (mask 0xE0).
        assertTrue(mp3.length > 144 && (mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0);

        View length = chat.findViewById(R.id.tv_length);
        // The length label shows the seconds followed by a double quote.
        assertEquals("2\"", ((TextView) length).getText().toString());
        View row = length;
        // Walks up the parent chain from the length label to the ChatRowVoice row that holds it.
        while (!(row instanceof ChatRowVoice)) {
            row = (View) row.getParent();
        }
        JobRun.tap(((ChatRowVoice) row).bubbleView);
        // currentListener is the static play listener of the last tapped bubble; with the media
        // info set above, it is already playing right after the tap.
        assertTrue(ChatRowVoicePlayClickListener.currentListener.isPlaying());
    }

    /**
     * Copies the stream into memory in 4 KB chunks until read yields no more bytes.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void settingsSoundHintAndClearHistory() throws Exception {
        ChatActivity chat = openChat();
        // The title bar's right button opens the settings screen, which the cast below expects.
        JobRun.tap(chat.getRightBtn());
        ChatSettingActivity setting = (ChatSettingActivity) AppRun.follow(chat);
        boolean before = setting.cbSoundHint.isChecked();
        JobRun.tap(setting.cbSoundHint);
        // Toggling the box must flip the stored prompt-tone switch, so it now differs from what
        // the box showed before.
        assertNotEquals(before, PromptToneSwitch.getInstance().get());

        JobRun.tap(setting.tvClearHistory);
        // Clearing asks for confirmation first; the confirm button in the latest dialog sends the
        // request.
        JobRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        AppRun.settle(800);
        assertEquals("History cleared", ShadowToast.getTextOfLatestToast());
        // The server's chat array is now empty, including the greeting openChat posted.
        assertEquals(0, JobRun.device().getAsJsonArray("chat").size());
        setting.onBackPressed();
        // Leaving settings with back hands RESULT_OK to the chat.
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
    }
}
