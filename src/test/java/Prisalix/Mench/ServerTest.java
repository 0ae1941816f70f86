/*
 * Each test starts a StandInServer over a fresh temporary folder, passing port 0 and using the
 * port it reports. It then points httputils2service at that server through its system property, so
 * every HTTP call the game makes goes there. serve writes a reply file under the folder, named by
 * host and path. requests reads back the requests.log the server keeps in the same folder, and
 * logged searches the captured B4A log. Tests write settings before launching, then check saved
 * settings, game variables and the request lines.
 */
package Prisalix.Mench;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import anywheresoftware.b4a.objects.PanelWrapper;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Remote config, country code, events, ads and house ads through the stand-in servers. */
public class ServerTest extends GameTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer(folder.getRoot(), 0);
		// address in httputils2service reads this property on every request, so setting it before
		// the launch covers every request the game makes in the test.
		System.setProperty(httputils2service.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void serve(String path, String text) throws Exception {
		File f = new File(folder.getRoot(), path);
		// The reply path starts with the host as its first folder, so the parent folders have to
		// be created before writing.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes());
	}

	/** What the stand-in server was asked so far. */
	private String requests() {
		try {
			File log = new File(folder.getRoot(), "requests.log");
			// Before the first request there is no log file, and that reads as no requests yet.
			return log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	private static boolean logged(String text) {
		// A substring match over every message captured so far under the B4A tag.
		return ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.contains(text));
	}

	@Test
	public void remoteConfigSetsTheUpdateFlagAndSavesNumericAdIds() throws Exception {
		// AdSDK3=x is not a number. The test expects it to be saved as "0" and slot 3 of _adsdkid
		// to be 0, while 3 and 5 are saved as given.
		serve("api.gamehost-ir.example/InitVariables.aspx", "NeedUpdate=1;SendCrash=0;AdSDK1=3;AdSDK2=5;AdSDK3=x");
		launch();
		// The reply arrives from a pooled thread through a posted JobDone, so the flag is polled
		// for rather than read right after launch.
		waitFor(() -> g._vars._needupdate);
		assertTrue(requests().contains("GET /api.gamehost-ir.example/InitVariables.aspx?AppID=1&AppVer=1.0&AppStoreID=2"));
		assertEquals("3", settingsFile().Get("AdSDK1"));
		assertEquals("5", settingsFile().Get("AdSDK2"));
		assertEquals("0", settingsFile().Get("AdSDK3"));
		assertEquals(0, g._vars._adsdkid[3]);
	}

	@Test
	public void unreachableConfigLogsTheErrorAndChangesNothing() throws Exception {
		// With the server stopped before launch, the connection fails, and the job's error message
		// is the exception text.
		server.stop();
		launch();
		waitFor(() -> logged("Error in Getting Init Variables"));
		assertFalse(g._vars._needupdate);
		assertEquals("0", settingsFile().Get("AdSDK1"));
	}

	@Test
	public void countryCodeComesFromTheSecondServiceWhenTheFirstHasNoneAndIsKept() throws Exception {
		// The first service answers with an ip but no country_code, so DE can only come from the
		// second service; it is both used and saved.
		serve("api.myip.com/index", "{\"ip\":\"10.0.0.1\"}");
		serve("api.ip.sb/geoip", "{\"ip\":\"10.0.0.1\",\"country_code\":\"DE\"}");
		launch();
		waitFor(() -> "DE".equals(g._vars._countrycode));
		assertEquals("DE", settingsFile().Get("CountryCode"));
		assertTrue(requests().contains("GET /api.myip.com/"));
		assertTrue(requests().contains("GET /api.ip.sb/geoip"));
	}

	@Test
	public void aStoredCountryCodeIsNotAskedAgain() throws Exception {
		writeSettings("CountryCode=FR\n");
		launch();
		// The config request shows that start-up has reached the network, and the extra 500 ms
		// gives a country lookup time to show in the log if one were made.
		waitFor(() -> requests().contains("InitVariables.aspx"));
		idle(500);
		assertEquals("FR", g._vars._countrycode);
		assertFalse(requests().contains("api.myip.com"));
	}

	@Test
	public void startGameDialogAnswersAndTheEndSendTheirEvents() throws Exception {
		// A saved game where seat 1 finishes with the 3 it holds.
		String saved = "38,42,43,44,-1,-2,-3,-4,5,-2,-3,-4,-1,-2,-3,-4,1,0,2,0,1,3";
		writeSettings("GM=" + saved + "\n");
		mainmenupage menu = toMenu();
		tap(menu._aboutbutton.getObject());
		// The About dialog's answer is expected to produce one of the AddEvent requests checked
		// below.
		answer(AlertDialog.BUTTON_NEUTRAL);
		tap(menu._resumebutton.getObject());
		gamepage game = (gamepage) page("GamePage");
		// A tap on the first player's first piece plays the roll it holds, and idle(3000) lets the
		// move and the end of the game run.
		tap(game._gamemodel._players[0]._pieces[0].pieceImage.getObject());
		idle(3000);
		String prefix = "GET /api.gamehost-ir.example/AddEvent.aspx?AppID=1&AppVer=1.0&AppStoreID=2&";
		// %2C is an encoded comma, so Data is a comma-separated list. Only this request is waited
		// for, so the three checks after it rely on their requests being logged by then.
		waitFor(() -> requests().contains(prefix + "Event=3&Value=1&Data=41%2C42%2C43%2C44%2C"));
		assertTrue(requests().contains(prefix + "Event=1&Value=1&Data=0"));
		assertTrue(requests().contains(prefix + "Event=14&Value=3&Data="));
		assertTrue(requests().contains(prefix + "Event=2&Value=0&Data=2"));
	}

	@Test
	public void adsGoToTheStandInsWhoseNoFillFailsThem() throws Exception {
		// The test expects AdSDK2=3 to be read back as the interstitial SDK id, and every load
		// here, on SDK 5 or 3, to end in status -1.
		writeSettings("AdSDK1=5\nAdSDK2=3\nAdSDK3=5\n");
		gamepage game = startGame();
		idle(200);
		assertEquals(3, game._ad._interstitial_sdk_id);
		assertEquals(-1, game._ad._banner_status);
		assertTrue(logged("[Ad] Tapsell Error"));
		assertEquals(-1, game._ad._interstitial_status);
		tap(game._btnvideo.getObject());
		assertEquals(-1, game._ad._rewarded_status);
		assertTrue(logged("[Ad] Adivery Rewarded load failed"));
		// Moving the rewarded slot to SDK 3 checks that a failed load there also leaves the status
		// at -1.
		game._ad._rewarded_sdk_id = 3;
		tap(game._btnvideo.getObject());
		assertEquals(-1, game._ad._rewarded_status);
	}

	@Test
	public void adsStayOffBelowTheAdLevel() throws Exception {
		writeSettings("TotalRun=1\n");
		gamepage game = startGame();
		idle(200);
		// TotalRun 1 is counted up at launch, so this is a second run. At ad level 2 the test
		// expects no banner, and both request calls to return 0.
		assertEquals(2, g._vars._adlevel);
		assertEquals(0, game._ad._banner_status);
		assertEquals(0, game._ad._request_interstitial());
		assertEquals(0, game._ad._request_videoreward());
	}

	@Test
	public void backFromTheBackgroundAfterTheCoolDownRunsTheStartAgain() throws Exception {
		toMenu();
		controller.pause();
		controller.resume();
		// A pause followed at once by a resume keeps the menu.
		idle(100);
		assertEquals("mainmenupage", currentPage());
		controller.pause();
		// 181 s in the background, past the cool-down, brings back the splash page on resume. 2600
		// ms later the menu shows again, which fits the 2400 to 2700 ms splash delay that
		// StartTest pins down.
		idle(181_000);
		controller.resume();
		idle(100);
		assertEquals("mainpage", currentPage());
		idle(2600);
		assertEquals("mainmenupage", currentPage());
	}

	/** House ads on a 300 x 200 panel of the main menu, zone 5. */
	private hadiads houseAds(mainmenupage menu) throws Exception {
		PanelWrapper panel = new PanelWrapper();
		panel.Initialize(menu.ba, "");
		menu._rootview.AddView(panel.getObject(), 0, 0, 300, 200);
		// Each call builds a new hadiads on a new 300 x 200 panel at the top left of the menu
		// root. Its zone 5 shows up as Zon=5 in the requests, and _showinpanel is what starts the
		// loading the test then waits for.
		hadiads ads = new hadiads();
		ads._initialize(menu.ba, menu, "HouseAd", 5);
		ads._showclosebutton = true;
		ads._showinpanel(panel);
		return ads;
	}

	@Test
	public void houseAdsFromTheServerRunTheirSlidesAndReportTaps() throws Exception {
		// Three entries are listed, but only b1.png and b2.png are served, and the test expects
		// two slides. The third, whose banner is ../b3.png, is left out.
		serve("ads-ir.sample.example/GetAds.aspx", "2|3|6|Our games|1|https://example.com/a|b1.png|One|"
				+ "2|PN:com.other.app|b2.png|Two|3|https://example.com/c|../b3.png|Three");
		File banners = folder.newFolder("ads-com.sample.example", "banners");
		for (String b : new String[] { "b1.png", "b2.png" })
			Files.copy(RuntimeEnvironment.getApplication().getAssets().open("Ad0" + b.charAt(1) + ".png"),
					new File(banners, b).toPath());
		mainmenupage menu = toMenu();
		hadiads ads = houseAds(menu);
		// b2.png in the cache dir shows the banners were downloaded there before the slide image
		// is checked.
		waitFor(() -> ads._slides.IsInitialized() && ads._slides.getSize() == 2
				&& new File(RuntimeEnvironment.getApplication().getCacheDir(), "b2.png").exists());
		waitFor(() -> ((hadiads._slide) ads._slides.Get(1)).View.getObject().getDrawable() != null);
		assertEquals("Our games", ads._adlabel.getObject().getText().toString());
		// After 6100 ms the test expects the show to have moved from slide 0 to slide 1.
		idle(6100);
		assertEquals(1, ads._currentslide);

		tap(((hadiads._slide) ads._slides.Get(0)).View.getObject());
		assertEquals("https://example.com/a", startedIntent().getData().toString());
		tap(((hadiads._slide) ads._slides.Get(1)).View.getObject());
		// A PN: entry opens the store's details link for that package instead of a web address.
		assertEquals("market://details?id=com.other.app", startedIntent().getData().toString());
		tap(ads._closebutton.getObject());
		assertFalse(ads._parentpanel.getVisible());
		// The close is expected as Act=11 on ad 0 and the second slide's tap as Act=3 on ad 1.
		// Both are sent by POST, like the list request.
		waitFor(() -> requests().contains("SetAction.aspx?Zon=5&Ad=0&Act=11"));
		assertTrue(requests().contains("POST /ads-com.sample.example/SetAction.aspx?Zon=5&Ad=1&Act=3"));
		assertTrue(requests().contains("POST /ads-ir.sample.example/GetAds.aspx?Zon=5&Dvc="));

		// With the reply gone, the next fetch fails. The slides already shown stay at 2, and a new
		// instance is still expected to show the 2 slides of the earlier reply.
		new File(folder.getRoot(), "ads-ir.sample.example/GetAds.aspx").delete();
		ads._showinpanel(ads._parentpanel);
		waitFor(() -> logged("HadiAds Banner FailedToLoad"));
		assertEquals(2, ads._slides.getSize());
		hadiads again = houseAds(menu);
		waitFor(() -> again._slides.IsInitialized() && again._slides.getSize() == 2);
	}

	@Test
	public void withoutServerOrSavedReplyTheOfflineAdsAreShown() throws Exception {
		server.stop();
		hadiads ads = houseAds(toMenu());
		// With no server and no earlier reply, 14 offline slides are expected. Their images are
		// copied to the cache, Ad17.png among them, and the label reads Game 1.
		waitFor(() -> ads._slides.IsInitialized() && ads._slides.getSize() == 14);
		assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Ad17.png").exists());
		waitFor(() -> ((hadiads._slide) ads._slides.Get(13)).View.getObject().getDrawable() != null);
		assertEquals("Game 1", ads._adlabel.getObject().getText().toString());
	}
}
