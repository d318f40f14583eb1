/*
 * Exercises the data helpers with fixed inputs and expected outputs. The areas covered are hex
 * encoding, length-prefixed stream reads and writes, string formatting, server result codes and
 * JSON data shapes, the URL jump rules and the network type codes. Most checks trace one value
 * through an encode and decode, or through one lookup, so a failure points at a single helper.
 */
package CommonClass.CommonUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

import com.app.dadao.net.api.ReturnCode;
import com.app.dadao.net.api.UrlHttp;
import com.app.dadao.net.api.UrlJumpHelp;
import com.app.upload.net.CommonUtil;

import Common.Utils.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class DataHelpersTest {

	@Test
	public void encodingsRoundTrip() throws Exception {
		String url = "http://img.example/图片?a=1";
		String hex = ByteEncode.EncoderString(url);
		// Only the first eight hex digits, the first four bytes, are compared, so the test does
		// not depend on how the rest of the URL encodes.
		assertEquals("68747470", hex.substring(0, 8));
		assertEquals(url, ByteEncode.DecoderEncString(hex));
		assertArrayEquals(new byte[] { (byte) 0xa7, 0x0f }, ByteEncode.DecoderString("a70f"));
		// The count argument limits the output to the first 2 bytes, so 0x11 is left out.
		assertEquals("a70f", ByteEncode.EncoderBytes(new byte[] { (byte) 0xa7, 0x0f, 0x11 }, 2));
		// An odd number of hex digits cannot form whole bytes, so the decoder returns null.
		assertNull(ByteEncode.DecoderString("abc"));
		assertEquals("", ByteEncode.DecoderEncString(null));
		assertEquals("", ByteEncode.EncoderString(null));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ReadWriteUtils.WriteInt(out, -2);
		ReadWriteUtils.WriteString(out, "病人 é");
		ReadWriteUtils.WriteInt(out, 0x01020304);
		byte[] data = out.toByteArray();
		// Ints are written big-endian: -2 is ff ff ff fe. The string is prefixed with its UTF-8
		// byte length: 3 + 3 + 1 + 2 = 9 bytes.
		assertArrayEquals(new byte[] { -1, -1, -1, -2, 0, 0, 0, 9 }, java.util.Arrays.copyOf(data, 8));
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		assertEquals(-2, ReadWriteUtils.ReadInt(in));
		assertEquals("病人 é", ReadWriteUtils.ReadString(in));
		assertEquals(0x01020304, ReadWriteUtils.ReadInt(in));
		// A socket hands the bytes over a few at a time.
		InputStream trickle = new ByteArrayInputStream(data) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				// Handing out one byte per read proves that ReadInt and ReadString loop until they
				// have every byte they need.
				return super.read(b, off, Math.min(len, 1));
			}
		};
		assertEquals(-2, ReadWriteUtils.ReadInt(trickle));
		assertEquals("病人 é", ReadWriteUtils.ReadString(trickle));
		try {
			ReadWriteUtils.ReadInt(new ByteArrayInputStream(new byte[2]));
			throw new AssertionError("short int");
		} catch (Exception expected) {
			// Two bytes cannot fill a four-byte int, so ReadInt throws with this message.
			assertEquals("无法读取int型数据", expected.getMessage());
		}
		ByteArrayOutputStream cut = new ByteArrayOutputStream();
		ReadWriteUtils.WriteString(cut, "abcdef");
		// Only 7 of the 10 written bytes are readable: a length of 6, but just 3 body bytes.
		// ReadString then gives "" instead of a partial string.
		assertEquals("", ReadWriteUtils.ReadString(new ByteArrayInputStream(cut.toByteArray(), 0, 7)));
		byte[] buf = new byte[10];
		// ReadBytes returns how many bytes it got, 3 here, even though the buffer holds 10.
		assertEquals(3, ReadWriteUtils.ReadBytes(new ByteArrayInputStream(new byte[3]), buf));
	}

	@Test
	public void stringHelpers() {
		// A string of only spaces counts as empty, while one with any other character does not.
		assertTrue(StringUtils.StringIsEmptyOrNull("  "));
		assertFalse(StringUtils.StringIsEmptyOrNull(" a"));
		assertEquals("007", StringUtils.toString(7, "000"));
		// The pattern sets a minimum number of digits and never truncates, so 1234 stays whole.
		assertEquals("1234", StringUtils.toString(1234, "00"));
		assertEquals("", StringUtils.toString(5, null));
		assertEquals("new", StringUtils.ReplaceString(" old ", "old", "new"));
		assertEquals("", StringUtils.ReplaceString(null, "x", "y"));
	}

	@Test
	public void resultCodesAndDataShapes() throws Exception {
		// Status "0" maps to "true", a known error code maps to its message text, and an unknown
		// or absent code maps to "".
		assertEquals("true", UrlHttp.getHttpMsg(new JSONObject("{\"resultStatus\":\"0\"}")));
		assertEquals("用户名密码错误", UrlHttp.getHttpMsg(new JSONObject("{\"resultStatus\":\"100003\"}")));
		assertEquals("", ReturnCode.getSysCMsg("999"));
		assertEquals("", UrlHttp.getHttpMsg(new JSONObject("{}")));
		// In the logged-in variant, code 100007 is also read as success.
		assertEquals("true", UrlHttp.getHadLoginHttpMsg(new JSONObject("{\"resultStatus\":\"100007\"}")));
		JSONObject list = new JSONObject("{\"resultData\":{\"list\":[1,2],\"bak_url\":[\"a\"],\"items\":[3],\"totalcount\":7,\"user\":{\"id\":5}}}");
		assertEquals(2, UrlHttp.getHttpResultData(list, "list").length());
		assertEquals("a", UrlHttp.getHttpResultData2(list).getString(0));
		assertEquals(3, UrlHttp.getHttpResultData3(list).getInt(0));
		assertEquals(7, UrlHttp.getHttpResultDataTotal(list));
		assertEquals(5, UrlHttp.getHttpResultDataClass(list, "user").getInt("id"));
		// The resultData object here has no entry for this getter, so it returns null.
		assertNull(UrlHttp.getHttpResultData1(list));
		// When resultData is itself an array and the key is empty, the array comes back directly.
		assertEquals(1, UrlHttp.getHttpResultData(new JSONObject("{\"resultData\":[9]}"), "").length());
		// setHttpUrl prefixes the path with the service base address.
		assertEquals("http://service-a.example/Api/x", UrlHttp.setHttpUrl("Api/x"));
	}

	@Test
	public void jumpPagesFollowTheRootRule() {
		UrlJumpHelp help = new UrlJumpHelp();
		help.topPages.add("/wap/member/");
		help.topPages.add("/wap/goods/");
		help.topBarPages.add("/wap/index");
		// Mode 0 matches topPages, and the first page to match becomes rootTempUrl.
		assertTrue(help.isExist("http://www.shop.example/wap/goods/1", 0));
		assertEquals("/wap/goods/", help.rootTempUrl);
		assertTrue(help.isExist("http://www.shop.example/wap/goods/2", 0));
		// Once the root is set, a different top page is refused in mode 0.
		assertFalse(help.isExist("http://www.shop.example/wap/member/3", 0));
		assertTrue(help.isExist("http://www.shop.example/wap/index?x", 1));
		// Mode 1 checks topBarPages only, so a goods page fails there.
		assertFalse(help.isExist("http://www.shop.example/wap/goods/1", 1));
		// Mode 3 is refused even for a URL that mode 1 accepts.
		assertFalse(help.isExist("http://www.shop.example/wap/index", 3));
	}

	@Test
	public void networkKinds() {
		Context con = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
				true, NetworkInfo.State.CONNECTED);
		// Every network the shadow reports by default is disconnected first, so the first check
		// starts from no connection.
		for (NetworkInfo n : cm.getAllNetworkInfo()) {
			shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		// The expected codes are 0 for none, 1 for wifi, 2 for a mobile network whose extra info
		// is cmwap, and 3 for any other mobile network.
		assertEquals(0, CommonUtil.isNetworkAvailable(con));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(mobile).setExtraInfo("cmwap");
		assertEquals(2, CommonUtil.isNetworkAvailable(con));
		shadowOf(mobile).setExtraInfo("3gnet");
		assertEquals(3, CommonUtil.isNetworkAvailable(con));
		shadowOf(mobile).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		// The mobile network is disconnected before wifi is added, so only wifi can yield 1.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		assertEquals(1, CommonUtil.isNetworkAvailable(con));
	}
}
