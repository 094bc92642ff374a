/*
 * Drives the org and user picker controller through HTTP requests to the started web application
 * and checks fragments of the XML it answers. One class-wide cookie, taken once from a request as
 * u1, is sent by every helper call, so all tests share that login. u3 and u5 get their own cookies
 * where the login user must differ. The photo test also inspects the directory named by the
 * user.photo_path setting to see which resized images were written.
 */
package com.valvabex.dfish.platform.ums.controller;

import static org.junit.Assert.*;

import com.valvabex.dfish.framework.FrameworkHelper;
import com.valvabex.dfish.framework.TestWebApp;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The org and user pickers at orgAndUserPicker.sp in the started web application, against the
 * stand-in UMS and its photo server; u1 (张三 of 办公室) logged in.
 */
public class OrgAndUserPickerControllerTest {
	private static String cookie;

	@BeforeClass
	public static void start() throws Exception {
		TestWebApp.start();
		// Only the part of the second returned element before its first semicolon is kept and
		// later sent back as the cookie.
		cookie = TestWebApp.get("orgAndUserPicker.sp?userId=u1", null)[1].split(";")[0];
	}

	/**
	 * The caller passes the act and any further parameters already joined with ampersands; only
	 * element 0 of the result, the answer body, is returned.
	 */
	private static String sp(String query) throws Exception {
		return TestWebApp.get("orgAndUserPicker.sp?act=" + query, cookie)[0];
	}

	@Test
	public void pickerMainListsTheSelectedUsersAndOpensTheTreeToTheLoginUser() throws Exception {
		String xml = sp("pickerMain&v=UDu1,UDu2");
		// The values in v come back in the order given, each with its user's name.
		assertTrue(xml, xml.contains("<o v=\"UDu1\">张三</o><o v=\"UDu2\">李四</o>"));
		assertTrue(xml, xml.contains("<d op=\"1\" t=\"办公室\" bv=\"RC00000002\"") && xml.contains("<d bc=\"1\" t=\"张三\" bv=\"UDu1\""));
		// The root's src repeats the selection as hasValue, so later open requests still know it;
		// its ampersands show as &amp; inside the XML attribute.
		assertTrue(xml, xml.contains("src=\"orgAndUserPicker.sp?act=open&amp;type=C&amp;id=root&amp;roleType=0&amp;hasValue=UDu1,UDu2\""));
	}

	@Test
	public void openListsTheUsersAndSubOrgsOfAnOrg() throws Exception {
		String xml = sp("open&type=C&id=RC00000003&roleType=3");
		// The first child is the user 李四, so an org's users are listed ahead of its sub-orgs.
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\"?><d><d t=\"李四\" bv=\"UDu2\""));
		// 开发组 has a user to open, the empty 撤销组 has nothing
		assertTrue(xml, xml.contains("t=\"开发组\" bv=\"RC00000004\" src=\"orgAndUserPicker.sp?act=open&amp;type=C&amp;id=RC00000004&amp;roleType=3\""));
		assertTrue(xml, xml.contains("<d t=\"撤销组\" bv=\"RC00000005\" _v="));
	}

	@Test
	public void locateSubTreeItemOpensTheTreeDownToAUser() throws Exception {
		String xml = sp("locateSubTreeItem&type=C&roleType=3&uid=UDu3");
		assertTrue(xml, xml.contains("<focus>UDu3</focus>"));
		// The regex requires 总公司, 技术部 and 开发组 to be open and nested in that order, with 王五 as the
		// first child inside 开发组.
		assertTrue(xml, xml.matches(".*<d op=\"1\" t=\"总公司\".*<d op=\"1\" t=\"技术部\".*<d op=\"1\" t=\"开发组\"[^>]*><d t=\"王五\" bv=\"UDu3\".*"));
	}

	@Test
	public void candidateGivesEveryoneWithThePinyinTheBoxSearches() throws Exception {
		String xml = sp("candidate&type=C");
		assertTrue(xml, xml.contains("<combox vf=\"uid\" tf=\"fn\" sf=\"py\" df=\"ds\"/>"));
		assertTrue(xml, xml.contains("<d uid=\"UDu3\" un=\"王五\" C2=\"/开发组/技术部/总公司\" C3=\"1\" py=\"wangwu\" fn=\"王五\" ds=\"\"/>"));
		// A disabled user has (禁用) after its path, C3="0" and ds="1", where 王五 above has C3="1"
		// and an empty ds.
		assertTrue(xml, xml.contains("<d uid=\"UDu4\" un=\"赵六\" C2=\"/开发组/技术部/总公司(禁用)\" C3=\"0\" py=\"zhaoliu\" fn=\"赵六\" ds=\"1\"/>"));
		// Whole-org entries are candidates too, keyed by role ids rather than user ids.
		assertTrue(xml, xml.contains("<d uid=\"RD00000003\" un=\"技术部直属成员\"") && xml.contains("<d uid=\"RC00000004\" un=\"开发组成员\""));
	}

	@Test
	public void showGivesAUserAndARoleInTabs() throws Exception {
		String user = sp("show&type=U&id=u1");
		assertTrue(user, user.contains("n=\"userName\" t=\"姓  名\" fu=\"1\">张三<") && user.contains("M.User.pop('RC00000002');\">办公室</a>"));
		assertTrue(user, user.contains("M.User.pop('RC00000010');\">管理员</a>") && user.contains("act=downAttach&userId=u1&h=135&w=135"));
		String role = sp("show&type=RC&id=00000003");
		assertTrue(role, role.contains("<![CDATA[技术部]]>") && role.contains("M.User.pop('UDu2');\">李四</a>]]></i><i tp=\"label\" n=\"roleParent\""));
		assertTrue(role, role.contains("M.User.pop('UDu3');\">王五</a>,以及下级角色人员"));
		// an unknown id shows an unknown user
		String unknown = sp("show&type=U&id=nobody");
		assertTrue(unknown, unknown.contains("n=\"userName\" t=\"姓  名\" fu=\"1\">未知<"));
	}

	@Test
	public void downAttachFetchesThePhotoAndResizesIt() throws Exception {
		// Clearing the cached files first makes the request below fetch and resize the photo anew
		// instead of reusing an earlier result.
		File dir = new File(FrameworkHelper.getSystemConfig("user.photo_path", null), "u1");
		for (File f : dir.exists() ? dir.listFiles() : new File[0]) {
			f.delete();
		}
		BufferedImage img = ImageIO.read(photo("userId=UDu1&h=50&w=50&type=1").getInputStream());
		// Asked for 50 by 50, the answer is 37 wide and 50 high, so the resize keeps the photo's
		// proportions within the box.
		assertEquals(37, img.getWidth());
		assertEquals(50, img.getHeight());
		// The photo is stored under u1 even though the request named UDu1.
		assertEquals(160, ImageIO.read(new File(dir, "large.png")).getHeight());
		// a size it cannot draw is an error, and leaves no directory of the image's name
		assertEquals(500, photo("userId=u1&h=0&w=0&type=1").getResponseCode());
		assertFalse(new File(dir, "large0_0.png").exists());
	}

	private static HttpURLConnection photo(String query) throws Exception {
		// A raw connection is used so the image stream and the response code can be read; the
		// cookie is therefore set by hand.
		HttpURLConnection c = (HttpURLConnection) TestWebApp.url("orgAndUserPicker.sp?act=downAttach&" + query).openConnection();
		c.setRequestProperty("Cookie", cookie);
		return c;
	}

	@Test
	public void userPickerShowsTheLoginUsersOrgAndTheSelected() throws Exception {
		String xml = sp("userPicker&type=C&v=UDu2,RC00000003");
		assertTrue(xml, xml.contains("<focus>RC00000002</focus>") && xml.contains("<div style='font-weight:bold;'>办公室</div>"));
		// In this answer the icon URL's ampersands are escaped twice, as &amp;amp;.
		assertTrue(xml, xml.contains("userId0=\"UDu1\" userIcon1=\"orgAndUserPicker.sp?act=downAttach&amp;amp;userId=u1&amp;amp;h=50&amp;amp;w=50&amp;amp;type=1\" userName2=\"张三\""));
		assertTrue(xml, xml.contains("id=\"user_UDu2\" >李四") && xml.contains("id=\"user_RC00000003\" >技术部全体成员"));
		// Two entries were chosen, a user and an org, and the count shows 2.
		assertTrue(xml, xml.contains("已选择<span style=\"color:red;\"> 2 </span>人"));
		// a value of nothing but commas selects nobody
		String none = sp("userPicker&type=C&v=,");
		assertTrue(none, none.contains("已选择<span style=\"color:red;\"> 0 </span>人"));
	}

	@Test
	public void userPickerFocusesTheLoginUsersOwnDepartmentAndCopesWithNone() throws Exception {
		// A separate login as u3; only the request below uses it, so the shared u1 session is
		// untouched.
		String u3 = TestWebApp.get("orgAndUserPicker.sp?userId=u3", null)[1].split(";")[0];
		String xml = TestWebApp.get("orgAndUserPicker.sp?act=userPicker&type=C", u3)[0];
		assertTrue(xml, xml.contains("<focus>RC00000004</focus>") && xml.contains("<div style='font-weight:bold;'>开发组</div>"));
		// u5 belongs to no org
		String u5 = TestWebApp.get("orgAndUserPicker.sp?userId=u5", null)[1].split(";")[0];
		xml = TestWebApp.get("orgAndUserPicker.sp?act=userPicker&type=C", u5)[0];
		assertTrue(xml, xml.contains("已选择<span style=\"color:red;\"> 0 </span>人"));
		xml = sp("locateSubTreeItem&type=C&roleType=3&uid=UDu5");
		assertTrue(xml, xml.contains("<focus>UDu5</focus>") && xml.contains("t=\"总公司\""));
	}

	@Test
	public void updateOrgUserGridShowsAnOrgOrTheWholeSearch() throws Exception {
		String org = sp("updateOrgUserGrid&orgId=RC00000003&type=C");
		assertTrue(org, org.contains("userId0=\"UDu2\"") && org.contains("userName5=\"技术部全体成员\"") && org.contains("userName11=\"开发组成员\""));
		assertTrue(org, org.contains("<div style='font-weight:bold;'>技术部</div>"));
		// %E7%8E%8B is the URL-encoded 王 that the result heading echoes.
		String search = sp("updateOrgUserGrid&orgId=RC00000002&type=C&searchTitle=%E7%8E%8B&entireSearch=1");
		// With entireSearch=1 the search covers everyone rather than orgId alone; 王五 is the first
		// hit and the cell after it is empty.
		assertTrue(search, search.contains("userId0=\"UDu3\"") && search.contains("userName2=\"王五\" userId3=\"\""));
		assertTrue(search, search.contains("搜索[王]的结果"));
	}
}
