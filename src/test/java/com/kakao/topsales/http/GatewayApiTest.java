/*
 * Uploads two small files through the gateway's picture upload against the stub server, then
 * fetches the second returned entry's URL and compares its bytes, so both the answer order and the
 * stored content are checked.
 */
package com.kakao.topsales.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.kakao.topsales.vo.UploadAttachmentVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/** Picture upload that the main app's screens (project info, articles) use. */
@RunWith(RobolectricTestRunner.class)
public class GatewayApiTest {

    @Test
    @SuppressWarnings("unchecked")
    public void uploadedPicturesAreKeptWhereTheAnswerSays() throws Exception {
        TestServer.get();
        Session.login();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File a = new File(dir, "a.jpg");
        File b = new File(dir, "b.jpg");
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        Files.write(b.toPath(), new byte[]{4, 5});
        // The AtomicReference carries the result from the subscriber to the test thread that waits
        // for it.
        AtomicReference<KKHttpResult<List<UploadAttachmentVO>>> answer = new AtomicReference<>();
        ((Observable<KKHttpResult<List<UploadAttachmentVO>>>) GatewayApi.getInstance().postUploadImage(Arrays.asList(a, b)))
                .subscribe(answer::set, e -> {
                    // An upload error fails the test through the error callback instead of leaving
                    // the wait to spin.
                    throw new AssertionError(e);
                });
        Ui.waitFor(() -> answer.get() != null);
        List<UploadAttachmentVO> kept = answer.get().getData();
        // One answer entry per uploaded file.
        assertEquals(2, kept.size());
        // The entry's domain and path joined form the address; entry 1 must hold b.jpg's bytes.
        try (InputStream in = new URL(kept.get(1).getUrlDomain() + kept.get(1).getUrlPath()).openStream()) {
            byte[] got = new byte[8];
            int n = in.read(got);
            // The buffer of 8 is larger than the file; copyOf trims it to the n bytes read, so the
            // result must be exactly 4, 5.
            assertArrayEquals(new byte[]{4, 5}, Arrays.copyOf(got, n));
        }
    }
}
