package app.externallink;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import server.WebServer;
import uk.co.pelrinix.apps.iiandroidapp.start.PassportJobs;

@RunWith(RobolectricTestRunner.class)
public class ExternalLinkViewModelTest {

    /** A page the server holds loads in the sheet; a server that is gone ends the fetch in the error the sheet closes on. */
    @Test
    public void fetchesThroughOkHttpAndReportsAFailedCall() throws Exception {
        Path root = Files.createTempDirectory("web");
        Files.write(root.resolve("terms.html"), "<html><body>Terms</body></html>".getBytes());
        URL link;
        try (WebServer server = new WebServer(root)) {
            link = new URL(server.url() + "terms.html");
            assertSame(ResultLoaded.INSTANCE, PassportJobs.fetchExternalLink(link));
        }
        assertSame(ExternalLinkError.INSTANCE, PassportJobs.fetchExternalLink(link));
    }
}
