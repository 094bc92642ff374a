/*
 * Serves a browser-side picker for users, organisations and roles, writing its views as framework
 * XML through FrameworkHelper and reading directory data through the UmsClient field. Two picker
 * layouts share the helpers. pickerMain, open, the request form of locateSubTreeItem,
 * fillTreePanel and getRoleNode build a tree beside a selected-items box. userPicker,
 * getOrgUserPanel, open1, fillTreePanel1 and updateOrgUserGrid build a tree beside an icon grid
 * that Ajax calls refresh. Tree nodes load lazily: each carries a src URL from getTreeSrc or
 * getTreeSrc1 that calls back into open or open1 for its children. Values travel as comma-joined
 * ids prefixed UD for users and RC or RD for roles, and the type parameter C, U or R decides which
 * kinds appear.
 */
package com.valvabex.dfish.platform.ums.controller;

import com.valvabex.dfish.base.DfishException;
import com.valvabex.dfish.base.FileUtil;
import com.valvabex.dfish.base.Page;
import com.valvabex.dfish.base.StringUtil;
import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.BaseView;
import com.valvabex.dfish.engines.xmltmpl.ButtonFace;
import com.valvabex.dfish.engines.xmltmpl.DialogPosition;
import com.valvabex.dfish.engines.xmltmpl.HighlightStyle;
import com.valvabex.dfish.engines.xmltmpl.JSParser;
import com.valvabex.dfish.engines.xmltmpl.LogicComponent;
import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.Scroll;
import com.valvabex.dfish.engines.xmltmpl.Skin;
import com.valvabex.dfish.engines.xmltmpl.VAlign;
import com.valvabex.dfish.engines.xmltmpl.ViewFactory;
import com.valvabex.dfish.engines.xmltmpl.button.ClickButton;
import com.valvabex.dfish.engines.xmltmpl.command.AjaxCommand;
import com.valvabex.dfish.engines.xmltmpl.command.AlertCommand;
import com.valvabex.dfish.engines.xmltmpl.command.CommandGroup;
import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;
import com.valvabex.dfish.engines.xmltmpl.command.UpdateCommand;
import com.valvabex.dfish.engines.xmltmpl.command.jsdoc.JSCmdLib;
import com.valvabex.dfish.engines.xmltmpl.component.ButtonBarPanel;
import com.valvabex.dfish.engines.xmltmpl.component.FilmPanel;
import com.valvabex.dfish.engines.xmltmpl.component.FlowPanel;
import com.valvabex.dfish.engines.xmltmpl.component.FormPanel;
import com.valvabex.dfish.engines.xmltmpl.component.GridColumn;
import com.valvabex.dfish.engines.xmltmpl.component.GridLayoutFormPanel;
import com.valvabex.dfish.engines.xmltmpl.component.GridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.HorizontalPanel;
import com.valvabex.dfish.engines.xmltmpl.component.Hr;
import com.valvabex.dfish.engines.xmltmpl.component.HtmlPanel;
import com.valvabex.dfish.engines.xmltmpl.component.PagePanel;
import com.valvabex.dfish.engines.xmltmpl.component.TabPanel;
import com.valvabex.dfish.engines.xmltmpl.component.TreeItem;
import com.valvabex.dfish.engines.xmltmpl.component.TreePanel;
import com.valvabex.dfish.engines.xmltmpl.component.VerticalPanel;
import com.valvabex.dfish.engines.xmltmpl.form.Label;
import com.valvabex.dfish.engines.xmltmpl.form.Text;
import com.valvabex.dfish.engines.xmltmpl.form.XBox;
import com.valvabex.dfish.framework.FrameworkHelper;
import com.valvabex.dfish.platform.ums.service.UmsClient;
import com.valvabex.dfish.platform.ums.service.UmsType;
import com.valvabex.dfish.platform.ums.service.UmsType.PubRole;
import com.valvabex.dfish.platform.ums.service.UmsType.PubUser;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * 人员树形选择器组件
 * <p>Title: OrgAndUserPickerController</p>
 */
public class OrgAndUserPickerController extends MultiActionController {
	/**
	 * Source of every user, org and role lookup. Nothing in this class assigns it except
	 * setUmsClient, so it must be injected before any handler runs.
	 */
	UmsClient umsClient;

	public UmsClient getUmsClient() {
		return umsClient;
	}

	public void setUmsClient(UmsClient umsClient) {
		this.umsClient = umsClient;
	}

	/**
	 * 人员树形选择器与左侧列表控件组合
	 * <p>Title: pickerMain</p>
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView pickerMain(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Any exception, framework DfishException or other, is written to the response as an
		// AlertCommand carrying its message instead of leaving the handler. The method returns
		// null on both paths because the response is written directly.
		try {
			String loginUser = FrameworkHelper.getLoginUser(request);
			ViewFactory viewFactory = FrameworkHelper.getViewFactory(request);
			// Starts from the view factory's ready-made layout of a selection box beside a tree.
			// The title panels and form element looked up below by logical id are cast and used
			// straight away, so that layout must contain them.
			BaseView view = viewFactory
					.buildXBoxAndTreeView(false);

			String type = Utils.getParameter(request, "type");
			String cover = Utils.getParameter(request, "cover");
			String roleIds = request.getParameter("roleIds");
			String cascade = request.getParameter("cascade");
			// An absent or empty type falls back to C, the mode that lists users and roles
			// together.
			if (type == null || type.equals("")) {
				type = "C";
			}
			
			String ID_PANEL_TITLE_SELECTOR_LEFT = viewFactory.getId(LogicComponent.PANEL_TITLE_SELECTOR_LEFT);
			String ID_PANEL_TITLE_SELECTOR_CANDIDATE = viewFactory.getId(LogicComponent.PANEL_TITLE_SELECTOR_CANDIDATE);
			
			String NAME_SELECTOR_LEFT = viewFactory.getName(LogicComponent.PANEL_FORM_SELECTOR_LEFT);

			HtmlPanel checkedTitle = (HtmlPanel) view.findPanelById(ID_PANEL_TITLE_SELECTOR_LEFT);
			HtmlPanel uncheckedTitle = (HtmlPanel) view
					.findPanelById(ID_PANEL_TITLE_SELECTOR_CANDIDATE);
			checkedTitle.setHtml("已选项");
			uncheckedTitle.setHtml("可选项");

			XBox checkedXbox = (XBox) view
					.findFormElementByName(NAME_SELECTOR_LEFT);
			// Clicking an entry in the selected box runs the c_x command registered further down
			// with that entry's value.
			checkedXbox.setXclick("VM(this).cmd('c_x','$v')");
			// v carries the values already chosen, such as "UDu1,RCr1". Each value becomes an
			// option pair of value and display name in the selected box.
			String v = Utils.getParameter(request, "v");
			String[] userIds = null;
			if (v != null && !v.equals("")) {
				userIds = v.split(",");
			} else {
				userIds = new String[] {};
			}

			List<String[]> options = new ArrayList<String[]>();
			for (String str : userIds) {
				// Empty pieces from doubled or trailing commas are skipped. Every other piece
				// loses its two-letter prefix to give the bare id passed to UmsClient.
				if (!str.equals("")) {
					// 用户
					String id = str.substring(2);
					// 前缀为UD是人员,前缀不为UD就是群组部门角色
					if (str.startsWith("UD")) {
						options.add(new String[] {
								str,
								umsClient.getUserNameById(id)});
					} else {

						// Outside mode C a role shows its plain name. In mode C the label follows
						// the same rule as getOrgAndUserDate: a role with sub-roles reads name
						// plus "全体成员" for RC or "直属成员" for RD, and a leaf role reads name plus
						// "成员".
						if (!"C".equals(type)) {
							options.add(new String[] {
									str,
									umsClient.getRoleNameById(id)});
						} else {
							// 将已经选中的值采用树相同的逻辑进行处理判断
							List<PubRole> sons = umsClient.findSubRoleFromCache(id);
							boolean hasSon = sons != null && sons.size() > 0;
							if (!hasSon) {
								options.add(new String[] {
										str,
										umsClient.getRoleNameById(id)
												+ "成员"});
							} else {
								if (str.startsWith("RC")) {
									options.add(new String[] {
											str,
											umsClient.getRoleNameById(id)
													+ "全体成员"});
								} else if (str.startsWith("RD")) {
									options.add(new String[] {
											str,
											umsClient.getRoleNameById(id)
													+ "直属成员"});
								}
							}
						}
					}
				}
			}

			checkedXbox.setOptions(options);
			// Only mul equal to "0" limits the box to one entry. Any other value, or none, leaves
			// the limit as the view factory built it.
			if("0".equals(request.getParameter("mul"))) {
				checkedXbox.setMaxSelect(1);
			}

			// Both branches register the same JSCmdLib.xboxAddByTree command, wired to the left
			// selection box, the tree and the _v attribute. Only the command id taken from the
			// view factory changes with the skin.
			if (viewFactory.getSkin() == Skin.ITASK) {
				// 中部工具栏命令
				JSCommand left = JSCmdLib.xboxAddByTree(
						viewFactory.getId(LogicComponent.CMD_XBOXPAIR_LEFT),
						viewFactory.getName(LogicComponent.PANEL_FORM_SELECTOR_LEFT),
						viewFactory.getId(LogicComponent.PANEL_TREE), "_v");
				view.addCommand(left);
			} else {
				// 中部工具栏命令
				JSCommand right = JSCmdLib.xboxAddByTree(
						viewFactory.getId(LogicComponent.CMD_XBOXPAIR_RIGHT),
						viewFactory.getName(LogicComponent.PANEL_FORM_SELECTOR_LEFT),
						viewFactory.getId(LogicComponent.PANEL_TREE), "_v");
				view.addCommand(right);
			}
			// 确定命令
			view.add(new JSCommand("c_ok","DFish.g_dialog(this).args()(this,VM(this).fv('yes'),this.ft('yes'))"));
			// The c_ok command added just above calls the function that
			// DFish.g_dialog(this).args() returns, passing it the yes box's value and its text.
			// The tree found here is the one the factory layout already holds.
			TreePanel tree = viewFactory.findTreePanel(view);
			// Tree nodes get the default bn of cb1 except in role-only mode R or when cover is
			// given. The request form of locateSubTreeItem sets the same default unconditionally.
			if (!"R".equals(type) && Utils.isEmpty(cover)) {
				tree.pub().setDefaultValue("bn", "cb1");
			}
			// 双击添加
			tree.pub().setDefaultValue("dbl", "VM(this).cmd('c_l2r',this)");

			// Focus starts on the login user's node. In mode R no user nodes are built, so focus
			// goes to the RC node of the user's department, and a missing user leaves "RC" with no
			// id.
			if (!"R".equals(type)) {
				tree.setFocus("UD" + loginUser);
			} else {
				UmsType.PubUser user = new UmsType.PubUser();
				user = umsClient.getUserById(loginUser);

				tree.setFocus("RC" + (user != null ? user.getDeptId() : ""));
			}

			// initFlag true makes fillTreePanel open the org root and pre-expand the branch
			// leading to the login user's org. v is passed as hasValue so nodes already chosen
			// come pre-ticked.
			fillTreePanel(tree,type,roleIds,true,loginUser,cascade,v);

			// checkBox的onclick方法
			String checkboxOnclick = "var t = $0, y = this.f( 'yes' ); if ( t.attr( '_v' ) ) { y.syncTree( t, '_v' );} else {t.toggle( true, true );for ( var i = 0; i < t.length; i ++ ) {if ( t[ i ].attr( '_v' ) ) { t[ i ].checkBox( t.isBoxChecked() );y.syncTree( t[ i ], '_v' );}}}";
			// 添加树型控件左侧多选栏移入命令
			view.add(new JSCommand("c_l2r", " $0.checkBox( true );this.cmd( 'c_check', $0 )"));

			// 添加左侧已选中的移除命令
			view.add(new JSCommand(
					"c_x",
					"var t = this.find( 'f_tree' ).pk( $0 );if ( t )t.checkBox( false );this.f( 'yes' ).pop( $0 );"));

			// 添加check命令
			view.add(new JSCommand("c_check", checkboxOnclick));

			// Commands registered above: c_l2r ticks a node and reruns c_check, so a double-click
			// acts like ticking the box. c_x unticks the value in f_tree when that node is loaded,
			// and pops the value from the yes box in every case. c_check syncs the yes box from a
			// node that has a _v attribute. For a node without one, such as a root, it calls
			// toggle and then gives every loaded child with _v the parent's tick state and syncs
			// it.
			FrameworkHelper.outPutXML(response, view);
			return null;
		} catch (DfishException e) {
			AlertCommand alt = new AlertCommand("alt", e.getMessage(),
					"img/p/alert-warn.gif", DialogPosition.middle,
					5);
			FrameworkHelper.outPutXML(response, alt);
		} catch (Exception e) {
			AlertCommand alt = new AlertCommand("alt", e.getMessage(),
					"img/p/alert-warn.gif", DialogPosition.middle,
					5);
			FrameworkHelper.outPutXML(response, alt);
		}
		return null;
	}

	/**
	 * 人员树形选择器打开页面
	 * <p>Title: open</p>
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView open(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			String loginUser = FrameworkHelper.getLoginUser(request);
			TreeItem shell = new TreeItem();

			// Serves the src URLs written by getTreeSrc. The id, type, roleType, roleIds, cascade
			// and hasValue come back as that method wrote them. The child nodes are returned
			// inside an otherwise empty TreeItem.
			String id = request.getParameter("id");
			String type = request.getParameter("type");
			String roleIds = request.getParameter("roleIds");
			String roleType = request.getParameter("roleType");
			String cascade = request.getParameter("cascade");
			String hasValue = request.getParameter("hasValue");
			fillSubTreeItem(shell, id, type, roleType, roleIds, loginUser, cascade, hasValue);
			FrameworkHelper.outPutXML(response, shell);
		} catch (DfishException e) {
			AlertCommand alt = new AlertCommand("alt", e.getMessage(),
					"img/p/alert-warn.gif", DialogPosition.middle,
					5);
			FrameworkHelper.outPutXML(response, alt);
		} catch (Exception e) {
			AlertCommand alt = new AlertCommand("alt", e.getMessage(),
					"img/p/alert-warn.gif", DialogPosition.middle,
					5);
			FrameworkHelper.outPutXML(response, alt);
		}
		return null;
	}

	/**
	 * Depth-first walk below roleId. Each descendant role goes into orgDataSet and, unless type is
	 * R, the users of each descendant go into userDataSet. The sets are shared across the starting
	 * roles, so entries that compare equal are kept once. The recursion has no visited check, so
	 * it ends only if the role hierarchy has no cycles.
	 */
	private void cascade(String roleId, String type, Set<PubRole> orgDataSet,
			Set<PubUser> userDataSet) throws Exception {
		List<UmsType.PubUser> userDataList = new ArrayList<UmsType.PubUser>();
		List<UmsType.PubRole> orgDataList = new ArrayList<UmsType.PubRole>();
		
		// The empty list created above is replaced by the cache lookup. A null or empty result
		// ends this branch of the walk.
		orgDataList = umsClient.findSubRoleFromCache(roleId);
		if (Utils.notEmpty(orgDataList)) {
			for (int j = 0; j < orgDataList.size(); j++) {
				PubRole org = orgDataList.get(j);
				orgDataSet.add(org);
				if (!"R".equals(type)) {
					userDataList = umsClient.findUserInOrgFromCache(org.getRoleId());

					if (Utils.notEmpty(userDataList)) {
						for (int k = 0; k < userDataList.size(); k++) {
							userDataSet.add(userDataList.get(k));
						}
					}
				}
				cascade(org.getRoleId(), type, orgDataSet, userDataSet);
			}
		}
	}

	/**
	 * 获取人员树形选择器数据
	 * <p>Title: getOrgAndUserDate</p>
	 * 
	 * @param type
	 * @param roleIds
	 * @param cascade
	 * @param loginUser
	 * @return
	 * @throws Exception
	 */
	public List<Object[]> getOrgAndUserDate(String type, String roleIds,
			String cascade, String loginUser) throws Exception {
		// Produces candidate rows as Object[7] in the grid's column order uid, un, C2, C3, py, fn,
		// ds. The columns hold the prefixed id, the display name, a side label (org path, org type
		// or status) that ps1 shows in green, "1" for usable or "0" for disabled, the pinyin key,
		// the full name, and "1" in the delete-signal column for disabled entries. Without roleIds
		// the whole cache is used.
		List<Object[]> dataList = new ArrayList<Object[]>();
		List<UmsType.PubUser> userDataList = new ArrayList<UmsType.PubUser>();
		List<UmsType.PubRole> orgDataList = new ArrayList<UmsType.PubRole>();

		if (Utils.isEmpty(roleIds)) {
			userDataList = umsClient.findUserFromCache();
			orgDataList = umsClient.findOrgFromCache();
		} else {
			// Each listed role adds itself, when the org cache knows it, and its own users before
			// its subtree is walked. The sets merge repeats, so a user reached through two listed
			// roles appears once when the entries compare equal.
			String[] roleIdArray = roleIds.split(",");
			Set<PubRole> orgDataSet = new HashSet<PubRole>();
			Set<PubUser> userDataSet = new HashSet<PubUser>();
			for (int i = 0; i < roleIdArray.length; i++) {
				UmsType.PubRole obj = umsClient
						.getOrgFromCache(roleIdArray[i]);
				if (obj != null) {
					orgDataSet.add(obj);
				}
				
				userDataList = umsClient.findUserInOrgFromCache(roleIdArray[i]);

				if (Utils.notEmpty(userDataList)) {
					for (int j = 0; j < userDataList.size(); j++) {
						userDataSet.add(userDataList.get(j));
					}
				}
				// Only the exact value "0" switches cascading off. Null, empty or any other text
				// keeps the subtree walk.
				if (Utils.isEmpty(cascade) || !"0".equals(cascade)) {
					cascade(roleIdArray[i], type, orgDataSet, userDataSet);
				}
			}
			userDataList = new ArrayList<UmsType.PubUser>(userDataSet);
			orgDataList = new ArrayList<UmsType.PubRole>(orgDataSet);
		}

		// Users are listed in modes C and U, and roles in modes C and R.
		if ("C".equals(type) || "U".equals(type)) {
			// 用来保存已有的人员姓名
			HashSet<String> userNames = new HashSet<String>();
			HashSet<String> repeat = new HashSet<String>();
			// Two passes: the first records names seen more than once, and the second appends the
			// org path only to those names. For example, two users named Wang in different
			// departments both become "Wang(<their org path>)", while a unique name stays bare.
			if (Utils.notEmpty(userDataList)) {
				// 首先获取重复的人员姓名
				for (PubUser d : userDataList) {
					String name = d.getUserName();
					if (!userNames.add(name)) {
						repeat.add(name);
					}
				}

				for (PubUser d : userDataList) {
					Object[] r = new Object[7];
					r[0] = "UD" + d.getUserId();
					r[1] = d.getUserName();
					// Users with no name are dropped. A disabled user (status "0") gets "(禁用)"
					// after the path, C3 "0" so ps1 greys and strikes it, and the ds flag that the
					// combobox reads as its delete signal.
					if (Utils.notEmpty(d.getUserName())) {
						if (repeat.contains(d.getUserName())) {
							r[5] = d.getUserName() + "("
									+ umsClient.getOrgPathName(d.getDeptId()) + ")";
							
						} else {
							r[5] = d.getUserName();
						}
						r[4] = StringUtil.getPinyin(d.getUserName(), false);
						if ("0".equals(d.getUserStatus())) {
							r[2] = umsClient.getOrgPathName(d.getDeptId()) + "(禁用)";
							r[3] = "0";
							r[6] = "1";
						} else {
							r[2] = umsClient.getOrgPathName(d.getDeptId());
							r[3] = "1";
						}

						dataList.add(r);
					}
				}
			}
		}

		if ("C".equals(type) || "R".equals(type)) {
			// 用来保存已有角色名
			HashSet<String> roleNames = new HashSet<String>();
			HashSet<String> repeat = new HashSet<String>();
			if (Utils.notEmpty(orgDataList)) {
				// 首先获取重复的角色名
				for (PubRole d : orgDataList) {
					String role = d.getRoleName();
					if (!roleNames.add(role)) {
						repeat.add(role);
					}
				}

				for (PubRole d : orgDataList) {
					Object[] r = new Object[7];
					// hasSon is looked up only in mode C, where it picks the suffix: "全体成员" for a
					// role with sub-roles, "成员" for a leaf. Mode R keeps the bare name.
					boolean hasSon = false;
					if ("C".equals(type)) {
						List<UmsType.PubRole> sons = umsClient.findSubRoleFromCache(d
								.getRoleId());
						hasSon = sons != null && sons.size() > 0;
					}
					r[0] = "RC" + d.getRoleId();
					if (Utils.notEmpty(d.getRoleName())) {
						if ("R".equals(type)) {
							r[1] = d.getRoleName();
						} else if (hasSon) {
							r[1] = d.getRoleName() + "全体成员";
						} else {
							r[1] = d.getRoleName() + "成员";
						}
						// The path goes after the suffixed label, and r[1] is then overwritten
						// with r[5], so the shown name and the full name are the same string for
						// roles. For example, a repeated leaf role "Sales" becomes
						// "Sales成员(<path>)" in both columns.
						if (repeat.contains(d.getRoleName())) {
							r[5] = r[1] + "(" + umsClient.getOrgPathName(d.getRoleId())+ ")";

						} else {
							r[5] = r[1];
						}
						r[1] = r[5];
						r[4] = StringUtil.getPinyin(d.getRoleName(), false);
						// The side label is "禁用" for a disabled role, the org type when the role
						// has a role path, and "角色" otherwise.
						if ("0".equals(d.getUsableFlag())) {
							r[2] = "禁用";
							r[3] = "0";
							r[6] = "1";
						} else if (Utils.notEmpty(d.getRolePath())) {
							r[2] = d.getOrgType();
							r[3] = "1";
						} else {
							r[2] = "角色";
							r[3] = "1";
						}
						dataList.add(r);

						// In mode C a role with sub-roles gets a second RD row for its direct
						// members, with the same status handling. Such a role therefore offers two
						// choices in the list.
						if ("C".equals(type) && hasSon) {
							// 如果有子级，则直属成员的选项也要有
							Object[] r2 = new Object[7];
							r2[0] = "RD" + d.getRoleId();
							r2[1] = d.getRoleName()+"直属成员";
							r2[5] = r2[1];
							r2[4] = StringUtil.getPinyin(d.getRoleName(), false);
							if (repeat.contains(d.getRoleName())) {
								r2[1] = r2[1] + "(" + umsClient.getOrgPathName(d.getRoleId())+ ")";

							} else {
								r2[1] = r2[1];
							}
							r2[5] = r2[1];
							if ("0".equals(d.getUsableFlag())) {
								r2[2] = "禁用";
								r2[3] = "0";
								r2[6] = "1";
							} else if (Utils.notEmpty(d.getRolePath())) {
								r2[2] = d.getOrgType();
								r2[3] = "1";
							} else {
								r2[2] = "角色";
								r2[3] = "1";
							}
							dataList.add(r2);
						}
					}
				}
			}
		}

		return dataList;
	}

	/**
	 * 定位到相应的树
	 * <p>Title: locateSubTreeItem</p>
	 * 
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public void locateSubTreeItem(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Rebuilds the picker tree around the node id uid and writes the whole f_tree panel.
		// fillTreePanel runs with initFlag false, so only empty roots exist until this method
		// hangs the top-level roles under the chosen root and expands the path to uid.
		try {
			String loginUser = FrameworkHelper.getLoginUser(request);
			TreePanel treePanel = new TreePanel("f_tree");
			String flag = request.getParameter("flag");
			String type = request.getParameter("type");
			String roleIds = request.getParameter("roleIds");
			String roleType = request.getParameter("roleType");
			String cascade = request.getParameter("cascade");
			String hasValue = request.getParameter("hasValue");
			treePanel.pub().setDefaultValue("bn", "cb1");
			fillTreePanel(treePanel, type, roleIds, false, loginUser, cascade, hasValue);
			// The "r" item's child 0 is orgRoot and child 1 is roleRoot, which fillTreePanel adds
			// only when roleIds is empty and type is not U. Without roleIds, roleType 3 picks the
			// org root and any other roleType picks the system-role root. With roleIds only the
			// org root exists.
			TreeItem root = null;
			if(!notEmpty(roleIds)){
				if ("3".equals(roleType)) {
					root = treePanel.getSubTreeItems().get(0).getSubTreeItems().get(0);
				} else {
					root = treePanel.getSubTreeItems().get(0).getSubTreeItems().get(1);
				}
			}else{
				root = treePanel.getSubTreeItems().get(0).getSubTreeItems().get(0);
			}
			
			// uid keeps its prefix. UD locates a user through the path of that user's org, and RC
			// locates an org through its own path. Any other prefix, or no uid, leaves only the
			// roots.
			String uid = Utils.getParameter(request, "uid");
			treePanel.setFocus(uid);
			if (notEmpty(uid)) {
				if ("UD".equals(uid.substring(0, 2))) {
					// 获取当前人员所在的组织架构
					String rolePath = umsClient.getOrgPathByUserId(uid.substring(2));
					String[] pathArray = new String[0];
					// The path is split after its leading slash, so "/C/B/A" gives [C, B, A]. The
					// code treats the last element as the top-level role where expansion starts.
					if (notEmpty(rolePath)) {
						pathArray = rolePath.substring(1).split("/");
					}
					// 获取人员信息
					List<PubUser> subUsers = null;
					if ("3".equals(roleType)) {
						subUsers = getSubUsers("root");
					}
					// 获取所有子角色信息
					List<PubRole> subRoles = null;
					// With roleIds the top level is the filtered roles whose parent lies outside
					// the filter. Otherwise it is the roles of roleType that getSubRoles returns
					// for "root".
					if (notEmpty(roleIds)) {
						subRoles = getFilterRole(roleIds,null);
						subRoles = getTopList(subRoles);
					} else {
						subRoles = getSubRoles("root", roleType);
					}
					// 首先加载人员
					if (subUsers != null) {
						for (PubUser user : subUsers) {
							if(Utils.isEmpty(user.getUserName())) {
								continue;
							}
							TreeItem userNode = new TreeItem();
							root.addTreeItem(userNode);

							userNode.setProperty("pk", "UD" + user.getUserId());
							userNode.setProperty("t", user.getUserName());
							userNode.setProperty("ic", "img/p/t/user-on.gif");
							if ("C".equalsIgnoreCase(type)
									|| "U".equalsIgnoreCase(type)) {
								 userNode.setProperty("_v", "UD"
										 + user.getUserId());
							}
							if (!"R".equalsIgnoreCase(type)) {
								userNode.setProperty("bv", "UD"
										+ user.getUserId());
							}
							if (Utils.notEmpty(hasValue) && hasValue.contains(user.getUserId())) {
								userNode.setProperty("bc", "1");
							}
							userNode.setProperty("bo",
									"VM(this).cmd('c_check',this,VM(this))");
						}
					}
					if (subRoles != null) {
						for (PubRole role : subRoles) {
							// A role whose public flag and role type are both "0" is shown only to
							// its members. fillSubTreeItem and the tree-filling helpers apply the
							// same rule.
							if(!("0".equals(role.getPublicFlag()) && "0".equals(role.getRoleType())) || umsClient.isRoleMember(role.getRoleId(), loginUser)) {
								TreeItem roleNode = new TreeItem();
								// rolePath is cut to end eight characters after the position where
								// this role's id starts, and the cut persists for later siblings.
								// When the path's last element is this role, its branch is filled
								// by the tree-filling locateSubTreeItem and opened with op 1.
								if(rolePath != null && rolePath.contains(role.getRoleId())) {
									rolePath=rolePath.substring(0,rolePath.indexOf(role.getRoleId())+8);
								}
								if (pathArray.length >=1 && pathArray[pathArray.length-1].equals(role.getRoleId())) {
									locateSubTreeItem(roleNode, rolePath, Utils.notEmpty(flag), type, roleType,roleIds,loginUser,uid.substring(2),cascade, hasValue);
									roleNode.setProperty("op", "1");
								}
								// getRoleNode attaches the node only after its children are in
								// place. It is passed locateFlag true here, so it checks what lies
								// below the role before setting a src.
								getRoleNode(root, roleNode, role, type, roleType, roleIds, true, cascade, hasValue);
							}
						}
					}
				} else if("RC".equals(uid.substring(0, 2))) {
					// Same construction as the UD branch, but the path comes from the org id
					// itself.
					String rolePath = umsClient.getOrgPath(uid.substring(2));
					
					String[] pathArray = new String[0];
					if (notEmpty(rolePath)) {
						pathArray = rolePath.substring(1).split("/");
					}
					// 获取人员信息
					List<PubUser> subUsers = null;
					if ("3".equals(roleType)) {
						subUsers = getSubUsers("root");
					}
					// 获取所有子角色信息
					List<PubRole> subRoles = null;
					if (notEmpty(roleIds)) {
						subRoles = getFilterRole(roleIds,null);
						subRoles = getTopList(subRoles);
					} else {
						subRoles = getSubRoles("root", roleType);
					}
					// 首先加载人员
					if (subUsers != null) {
						for (PubUser user : subUsers) {
							TreeItem userNode = new TreeItem();
							if(Utils.isEmpty(user.getUserName())) {
								continue;
							}
							root.addTreeItem(userNode);

							userNode.setProperty("pk", "UD" + user.getUserId());
							userNode.setProperty("t", user.getUserName());
							userNode.setProperty("ic", "img/p/t/user-on.gif");
							if ("C".equalsIgnoreCase(type)
									|| "U".equalsIgnoreCase(type)) {
								 userNode.setProperty("_v", "UD"
										 + user.getUserId());
							}
							if (!"R".equalsIgnoreCase(type)) {
								userNode.setProperty("bv", "UD"
										+ user.getUserId());
							}
							if (Utils.notEmpty(hasValue) && hasValue.contains(user.getUserId())) {
								userNode.setProperty("bc", "1");
							}
							userNode.setProperty("bo",
									"VM(this).cmd('c_check',this,VM(this))");
						}
					}
					if (subRoles != null) {
						for (PubRole role : subRoles) {
							// Only the role whose id equals the target gets locateFlag true, so
							// only that node has its subtree checked. The others receive a src
							// without the check.
							boolean locateFlag = false;
							if(!("0".equals(role.getPublicFlag()) && "0".equals(role.getRoleType())) || umsClient.isRoleMember(role.getRoleId(), loginUser)) {
								if(uid.substring(2).equals(role.getRoleId())) {
									locateFlag = true;
								}
								TreeItem roleNode = new TreeItem();
								if(rolePath.contains(role.getRoleId())) {
									rolePath=rolePath.substring(0,rolePath.indexOf(role.getRoleId())+8);
								}
								// Here pathArray is re-split after every cut, whereas the UD
								// branch splits it once before the loop.
								if (notEmpty(rolePath)) {
									pathArray = rolePath.substring(1).split("/");
								}
								if (pathArray.length >=1 && pathArray[pathArray.length-1].equals(role.getRoleId())) {
									locateSubTreeItem(roleNode, rolePath, Utils.notEmpty(flag), type, roleType,roleIds,loginUser,uid.substring(2),cascade, hasValue);
									roleNode.setProperty("op", "1");
								}
								getRoleNode(root, roleNode, role, type, roleType, roleIds, locateFlag, cascade, hasValue);
							}
						}
					}
				}
			}

			FrameworkHelper.outPutXML(response, treePanel);
		} catch (DfishException e) {
			AlertCommand alt = new AlertCommand("alt", e.getMessage(),
					"img/p/alert-warn.gif", DialogPosition.middle,
					5);
			FrameworkHelper.outPutXML(response, alt);
		} catch (Exception e) {
			AlertCommand alt = new AlertCommand("alt", e.getMessage(),
					"img/p/alert-warn.gif", DialogPosition.middle,
					5);
			FrameworkHelper.outPutXML(response, alt);
		}
	}

	/**
	 * 填充选择器左边的树
	 * <p>Title: fillTreePanel</p>
	 * 
	 * @param tree
	 * @param type
	 * @param roleIds
	 * @param initFlag
	 * @param loginUser
	 * @param cascade
	 * @param hasValue
	 * @throws Exception
	 */
	public void fillTreePanel(TreePanel tree,String type, String roleIds,boolean initFlag,String loginUser,String cascade, String hasValue) throws Exception{
		//构造组织机构 roleType为3
		TreeItem rootItem = new TreeItem();
		// Builds a fixed skeleton. The "r" item has no src and a void action. It holds orgRoot,
		// whose src loads org roles with roleType 3. When there is no roleIds filter and type is
		// not U, it also holds roleRoot, whose src loads system roles with roleType 0. Both roots
		// run c_check through bo.
		rootItem.setProperty("pk", "r");
		rootItem.setProperty("t", "选择对象");
		rootItem.setProperty("act", "void(0);");
		rootItem.setProperty("src", "");
		rootItem.setProperty("bv", "r");
		
		TreeItem orgRootItem = new TreeItem();
		orgRootItem.setProperty("pk", "orgRoot");
		orgRootItem.setProperty("t", "组织机构");
		orgRootItem.setProperty("act", "void(0);");
		orgRootItem.setProperty("src", getTreeSrc(type, "root", "3", roleIds,cascade, hasValue));
		orgRootItem.setProperty("bv", "root");
		orgRootItem.setProperty("bo",
		"VM(this).cmd('c_check',this,VM(this))");
		rootItem.addTreeItem(orgRootItem);
		// With initFlag the org root is opened and its top-level roles are added at once, with the
		// one on the login user's org path expanded. Without a path the org root stays closed and
		// is filled later from its src.
		if(initFlag){
			String rolePath = umsClient.getOrgPathByUserId(loginUser);
			String[] pathArray = new String[0];
			if (notEmpty(rolePath)) {
				orgRootItem.setProperty("op", "1");
				pathArray = rolePath.substring(1).split("/");
				// 获取所有子角色信息
				List<PubRole> subRoles = null;
				if (notEmpty(roleIds) && "root".equals("root")) {
					subRoles = getFilterRole(roleIds,null);
					subRoles = getTopList(subRoles);
				} else {
					subRoles = getSubRoles("root", "3");
				}
				if (subRoles != null) {
					for (PubRole role : subRoles) {
						TreeItem roleNode = new TreeItem();
						if(rolePath.contains(role.getRoleId())) {
							rolePath=rolePath.substring(0,rolePath.indexOf(role.getRoleId())+8);
						}
						if (notEmpty(rolePath)) {
							pathArray = rolePath.substring(1).split("/");
						}
						if (pathArray.length >=1 && pathArray[pathArray.length-1].equals(role.getRoleId())) {
							// A null userId makes every role below use locateFlag true inside the
							// tree-filling locateSubTreeItem.
							locateSubTreeItem(roleNode, rolePath, false, type, "3",roleIds,loginUser,null,cascade, hasValue);
							roleNode.setProperty("op", "1");
						}
						getRoleNode(orgRootItem, roleNode, role, type, "3", roleIds, true, cascade, hasValue);
					}
				}
			}
			
		}
		// roleRoot is left out when a roleIds filter confines the picker to given orgs, and in
		// mode U, which lists no roles.
		if (!notEmpty(roleIds) && !"U".equalsIgnoreCase(type)) {
			TreeItem roleRootItem = new TreeItem();
			roleRootItem.setProperty("pk", "roleRoot");
			roleRootItem.setProperty("t", "系统角色");
			roleRootItem.setProperty("act", "void(0);");
			roleRootItem.setProperty("src", getTreeSrc(type, "root", "0", roleIds,cascade, hasValue));
			roleRootItem.setProperty("bv", "root");
			roleRootItem.setProperty("bo",
					"VM(this).cmd('c_check',this,VM(this))");
			rootItem.addTreeItem(roleRootItem);
		}
		// The single "r" item becomes the tree's only top item, which is why locateSubTreeItem
		// reaches the roots through getSubTreeItems().get(0).
		tree.addTreeItem(rootItem);
		
	}
	
	/**
	 * Builds the lazy-load URL for the open handler. type, id and roleType are always written, and
	 * a null becomes the text "null", which notEmpty treats as empty. cascade, roleIds and
	 * hasValue are added only when notEmpty. For example, ("C", "RC12", "3", null, null, null)
	 * gives "orgAndUserPicker.sp?act=open&type=C&id=RC12&roleType=3".
	 */
	private String getTreeSrc(String type, String id, String roleType,String roleIds,String cascade, String hasValue) {
		StringBuilder src = new StringBuilder();
		src.append("orgAndUserPicker.sp?" + "act=open" + "&type=" + type + "&id="
				+ id + "&roleType=" + roleType);
		if (notEmpty(cascade)) {
			src.append("&cascade=" + cascade);
		}
		if (notEmpty(roleIds)) {
			src.append("&roleIds=" + roleIds);
		}
		if (notEmpty(hasValue)) {
			src.append("&hasValue=" + hasValue);
		}
		return src.toString();
	}
	/**
	 * 定位并展开节点
	 * <p>Title: locateSubTreeItem</p>
	 * 
	 * @param root
	 * @param rolePath
	 * @param flag
	 * @param type
	 * @param roleType
	 * @param roleIds
	 * @param loginUser
	 * @param userId
	 * @param cascade
	 * @param hasValue
	 * @throws Exception
	 */
	private void locateSubTreeItem(TreeItem root,String rolePath,Boolean flag,String type,String roleType,String roleIds,String loginUser,String userId,String cascade, String hasValue) throws Exception {
		// Fills one node on the located path. The last element of rolePath is the role being
		// filled; with it removed, the new last element names the child to expand next. Tracing
		// "/C/B/A" into A: A's users and children load, the child B is expanded with "/C/B", and
		// then C with "/C". At C the path becomes "", so no child matches. rolePath must be
		// non-empty, or the last-element lookups below fail.
		String[] pathArray = new String[0];
		List<PubUser> subUsers = new ArrayList<PubUser>();
		if (notEmpty(rolePath)) {
			pathArray = rolePath.substring(1).split("/");
		}
		// 获取人员信息
		if (!"R".equalsIgnoreCase(type) && !"0".equals(roleType)) {
			// User nodes are skipped in mode R and for roleType 0, the system-role branch, as in
			// fillSubTreeItem.
			subUsers = getSubUsers("RC"+pathArray[pathArray.length - 1]);
		}
		// 获取所有子角色信息
		
		List<PubRole> subRoles = getSubRoles("RC"+pathArray[pathArray.length - 1],
				roleType);

		String path = rolePath.replace("/" + pathArray[pathArray.length - 1],
				"");
		// cascade "0" drops the sub-roles, so the node shows only its users and the path stops
		// expanding here.
		if (Utils.notEmpty(cascade) && "0".equals(cascade)) {
			subRoles = null;
		}
		pathArray = path.split("/");
		if (subUsers != null) {
			for (PubUser user : subUsers) {
				if(Utils.isEmpty(user.getUserName())) {
					continue;
				}
				TreeItem userNode = new TreeItem();
				root.addTreeItem(userNode);

				userNode.setProperty("pk", "UD" + user.getUserId());
				userNode.setProperty("t", user.getUserName());
				userNode.setProperty("ic", "img/p/t/user-on.gif");
				if ("C".equalsIgnoreCase(type)
						|| "U".equalsIgnoreCase(type)) {
					 userNode.setProperty("_v", "UD"+user.getUserId());
				}
				if (!"R".equalsIgnoreCase(type)) {
					userNode.setProperty("bv", "UD"+user.getUserId());
				}
				// A user is pre-ticked when flag is set and type is not C, or when the hasValue
				// string contains the user id.
				if ((flag && !"C".equalsIgnoreCase(type))
						|| (Utils.notEmpty(hasValue) && hasValue.contains(user.getUserId()))) {
					userNode.setProperty("bc", "1");
				}
				userNode.setProperty("bo",
						"VM(this).cmd('c_check',this,VM(this))");
			}
		}
		if (subRoles != null) {
			for (PubRole role : subRoles) {
				boolean locateFlag = false;
				if (Utils.isEmpty(userId)) {
					locateFlag = true;
				}
				// Same visibility rule as in the request handler: a role whose public flag and
				// role type are both "0" is shown only to its members.
				if ("0".equals(role.getPublicFlag())
						&& "0".equals(role.getRoleType())
						&& !umsClient.isRoleMember(role.getRoleId(), loginUser)) {
					continue;
				}
				TreeItem roleNode = new TreeItem();
				if (pathArray.length > 0 && pathArray[pathArray.length - 1]
						.equals(role.getRoleId())) {
					String uid = userId;
					if (Utils.isEmpty(userId) || userId.equals(role.getRoleId())) {
						locateFlag = true;
						uid = null;
					}
					locateSubTreeItem(roleNode, path, flag, type, roleType,
							roleIds, loginUser, uid, cascade, hasValue);
					roleNode.setProperty("op", "1");
				}

				// The node is attached after its recursive fill, so its children are already in
				// place. locateFlag is true when no target userId remains, or when this child is
				// the target, and the target is then cleared for the levels below.
				getRoleNode(root, roleNode, role, type, roleType, roleIds,
						locateFlag, cascade, hasValue);
			}
		}
	}

	/**
	 * 加载节点
	 * <p>Title: getRoleNode</p>
	 * 
	 * @param root
	 * @param roleNode
	 * @param role
	 * @param type
	 * @param roleType
	 * @param roleIds
	 * @param locateFlag
	 * @param cascade
	 * @param hasValue
	 * @throws Exception
	 */
	public void getRoleNode(TreeItem root, TreeItem roleNode,
			PubRole role, String type, String roleType, String roleIds,
			Boolean locateFlag, String cascade, String hasValue) throws Exception {
		// Fills a role node and attaches it under root. Roles with an empty name are skipped
		// before anything is attached. With locateFlag the subtree is inspected to decide whether
		// the node gets a src. In mode U the list also holds the role itself at each level, and
		// the node counts as expandable only if some listed role has users.
		if (Utils.isEmpty(role.getRoleName())) {
			return;
		}
		roleNode.setProperty("pk", "RC" + role.getRoleId());
		roleNode.setProperty("t", role.getRoleName());
		roleNode.setProperty("ic", "img/p/t/group-on.gif");
		boolean typeFlag = "U".equals(type);
		boolean srcFlag = true;
		if (locateFlag) {
			List<PubRole> list = hasSubOrgOrUser(role.getRoleId(), null, typeFlag, cascade);
			srcFlag = (list != null && list.size() > 0);
			if (typeFlag && srcFlag) {
				srcFlag = false;// 再次判断自己是否拥有人员信息
				for (int i = 0; i < list.size(); i++) {
					List<PubUser> obj = umsClient.findUserInOrgFromCache(String.valueOf(list.get(i).getRoleId()));
					if (Utils.notEmpty(obj)) {
						srcFlag = true;
						break;
					}
				}
			}
			// Outside mode U a role with no sub-roles still gets a src when it has users of its
			// own. For example, a leaf role with three users in mode C gets one. In mode R a leaf
			// role never does.
			if (Utils.isEmpty(list) && !"R".equals(type)) {// 没有子节点
				List<PubUser> obj = umsClient.findUserInOrgFromCache(String.valueOf(role.getRoleId()));
				if (Utils.notEmpty(obj)) {
					srcFlag = true;
				}
			}
		}
		// In mode U a role that is not expandable is not attached at all, so branches without
		// users stay hidden. Other modes always attach the node.
		if (("U".equals(type) && srcFlag) || !"U".equals(type)) {
			root.addTreeItem(roleNode);
		}
		if (srcFlag) {
			roleNode.setProperty("src", getTreeSrc(
							type, 
							"RC" + role.getRoleId(),
							roleType,
							null,
							cascade, 
							hasValue));
		}
		if ("U".equalsIgnoreCase(type)) {
			roleNode.setProperty("ic", "img/p/t/folder.png");
		}
		// Only modes C and R give role nodes _v. A U-mode role therefore falls into c_check's
		// branch for nodes without _v and passes its tick to loaded children. bv and the c_check
		// handler are set in every mode except R.
		if ("C".equalsIgnoreCase(type) || "R".equalsIgnoreCase(type)) {
			roleNode.setProperty("_v", "RC" + role.getRoleId());
		}
		if (!"R".equalsIgnoreCase(type)) {
			roleNode.setProperty("bv", "RC" + role.getRoleId());
			roleNode.setProperty("bo", "VM(this).cmd('c_check',this,VM(this))");
		}
		// A role is pre-ticked when the comma-joined hasValue string contains its id.
		if (Utils.notEmpty(hasValue) && hasValue.contains(role.getRoleId())) {
			roleNode.setProperty("bc", "1");
		}
	}

	/**
	 * 判断是否有人员信息
	 * <p>Title: hasSubOrgOrUser</p>
	 * 
	 * @param roleId
	 * @param list
	 * @param typeFlag
	 * @param cascade
	 * @return
	 * @throws Exception
	 */
	private List<PubRole> hasSubOrgOrUser(String roleId,
			List<PubRole> list, boolean typeFlag, String cascade) throws Exception {
		// Collects roleId's subtree depth-first into one list. The list is created on the first
		// call and shared by the recursion. With typeFlag each visited role is also added through
		// getOrgFromCache. cascade "0" stops before any sub-role, leaving only the role itself or
		// nothing. Callers test only whether the list is empty and look up users for each entry.
		if (list == null) {
			list = new ArrayList<PubRole>();
		}
		List<PubRole> list1 = umsClient.findSubRoleFromCache(roleId);

		if (typeFlag) {
			list.add(umsClient.getOrgFromCache(roleId));
		}
		if ((Utils.isEmpty(cascade) || !"0".equals(cascade))
				&& Utils.notEmpty(list1)) {
			for (int i = 0; i < list1.size(); i++) {
				PubRole orgs = list1.get(i);
				list.add(orgs);
				hasSubOrgOrUser(orgs.getRoleId(), list, typeFlag, cascade);
			}
			return list;
		}
		return list;
	}

	/**
	 * 获取子节点
	 * <p>Title: fillSubTreeItem</p>
	 * 
	 * @param shell
	 * @param id
	 * @param type
	 * @param roleType
	 * @param roleIds
	 * @param userId
	 * @param cascade
	 * @param hasValue
	 * @throws Exception
	 */
	public void fillSubTreeItem(TreeItem shell, String id, String type,String roleType, String roleIds,String userId,String cascade, String hasValue)
			throws Exception {
		// 加载子节点
		List<PubUser> subUsers = null;
		// 将集团及其子单位的下级全部加载出来
		List<PubRole> subRoles = null;
		
			// && binds tighter than ||, so roles load unless cascade is exactly "0", but the
			// filtered top level (roleIds set and id "root") always loads. That top level is the
			// filtered roles reduced by getTopList. Any other id goes to getSubRoles.
			if (notEmpty(roleIds) && "root".equals(id)
					|| Utils.isEmpty(cascade) || !"0".equals(cascade)) {
				if (notEmpty(roleIds) && "root".equals(id)) {
					subRoles = getFilterRole(roleIds,null);
					subRoles = getTopList(subRoles);
				} else {
					subRoles = getSubRoles(id, roleType);
				}
			}
		// Users load before roles and are placed first under the shell. Mode R and roleType 0 get
		// no users.
		if (!"R".equalsIgnoreCase(type) && !"0".equals(roleType)) {
			subUsers = getSubUsers(id);
		}
		// 首先加载人员
		if (subUsers != null) {
			for (PubUser user : subUsers) {
				if(Utils.isEmpty(user.getUserName())) {
					continue;
				}
				TreeItem userNode = new TreeItem();
				shell.addTreeItem(userNode);

				userNode.setProperty("pk", "UD" + user.getUserId());
				userNode.setProperty("t", user.getUserName());
				userNode.setProperty("ic", "img/p/t/user-on.gif");
				if ("C".equalsIgnoreCase(type) || "U".equalsIgnoreCase(type)) {
					userNode.setProperty("_v", "UD" + user.getUserId());
				}
				if (!"R".equalsIgnoreCase(type)) {
					userNode.setProperty("bv", "UD" + user.getUserId());
				}
				if (Utils.notEmpty(hasValue) && hasValue.contains(user.getUserId())) {
					userNode.setProperty("bc", "1");
				}
				userNode.setProperty("bo", "VM(this).cmd('c_check',this,VM(this))");
			}
		}
		if (subRoles != null) {
			for (PubRole role : subRoles) {
				// userId is the login user passed in by open and is used for the private-role
				// check. Each visible role is attached by getRoleNode with locateFlag true, so
				// each child's subtree is checked before its src is set.
				if(!("0".equals(role.getPublicFlag()) && "0".equals(role.getRoleType())) || umsClient.isRoleMember(role.getRoleId(), userId)) {
					TreeItem roleNode = new TreeItem();
					getRoleNode(shell, roleNode, role, type, roleType, roleIds, true, cascade, hasValue);
				}

			}
		}
	}

	/**
	 * 获取部门下的用户
	 * <p>Title: getSubUsers</p>
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public List<PubUser> getSubUsers(String id) throws Exception {
		// Only RC-prefixed ids yield users. The prefix is stripped and the first page of up to
		// 1000 users is requested from findUsersByDeptId with "1". Every other id, including
		// "root", returns null, which callers treat as no users.
		if (id == null) {
			return null;
		}
		if (id.startsWith("RC")) {
			Page page = new Page();
			page.setPageSize(1000);
			page.setCurrentPage(1);
			List<PubUser> users = umsClient.findUsersByDeptId(id.substring(2),
					"1", page);
			return users;
		}else if (id.equals("noCat")){
			Page page = new Page();
			page.setPageSize(1000);
			page.setCurrentPage(1);
		}
		return null;
	}

	/**
	 * 获取部门下的角色
	 * <p>Title: getSubRoles</p>
	 * 
	 * @param id
	 * @param roleType
	 * @return
	 * @throws Exception
	 */
	public List<PubRole> getSubRoles(String id, String roleType)
			throws Exception {
		// A "root" id asks findRolesByStatus for status "1" roles of roleType, first page of 1000.
		// An RC id returns findSonRoles of the bare id, where roleType plays no part. A null or
		// any other id returns null.
		if (id == null) {
			return null;
		}
		if (id.startsWith("root")) {
			Page page = new Page();
			page.setPageSize(1000);
			page.setCurrentPage(1);
			return umsClient.findRolesByStatus("1", roleType, true, page);
		} else if (id.startsWith("RC")) {
			List<PubRole> roles = umsClient.findSonRoles(id.substring(2), null);

			return roles;
		} else {
			return null;
		}

	}

	/**
	 * 自定义控件
	 * <p>Title: candidate</p>
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView candidate(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Builds the combobox candidate list as a headerless grid paged at eight rows, with a page
		// bar below it. Its columns follow the Object[7] rows from getOrgAndUserDate.
		try {
			String loginUser = FrameworkHelper.getLoginUser(request);
			// 选择器类型
			String type = request.getParameter("type");
			String roleIds = request.getParameter("roleIds");
			String isCascade=request.getParameter("cascade");
			// 构造基本view
			BaseView view = new BaseView();
			// 根节点是垂直分割面板
			VerticalPanel root = new VerticalPanel("root", "*,20");
			root.setHorizontalMinus(2);
			root.setVerticalMinus(2);
			root.setStyleClass("bd-deep");
			view.setRootPanel(root);
			// 表格
			GridPanel grid = new GridPanel("f_grid");
			grid.setStyleClass("lb");
			grid.setScroll(Scroll.hidden);
			
			// The combobox reads uid as value, fn as full name and py as pinyin, and ds marks
			// deleted entries.
			grid.pub().setComboDeleteSignalField("ds");//设置删除标志域
			grid.pub().setComboboxSupport("uid", "fn", "py");
			
			grid.setPageSize(8);
			// 将表头隐藏
			grid.setHasTableHead(false);
			// 添加数据
			grid.setData(getOrgAndUserDate(type, roleIds, isCascade, loginUser));
			grid.setHighlightStyle(HighlightStyle.always);
			// 添加列
			
			grid.addHiddenColumn(0, "uid");
			
			GridColumn un = GridColumn.text(1, "un", "人员名", "*");
			un.setParser("ps1");
			grid.addColumn(un);
			
			grid.addHiddenColumn(2, "C2");
			grid.addHiddenColumn(3, "C3");
			grid.addHiddenColumn(4, "py");
			grid.addHiddenColumn(5, "fn");
			grid.addHiddenColumn(6, "ds");
			
			// ps1 renders each row as the name, grey and struck through unless C3 is "1", with C2
			// in green on the right.
			JSParser ps2 = new JSParser("ps1",
			"var C3=xml.getAttribute( 'C3' );var un=xml.getAttribute( 'un' );var C2=xml.getAttribute( 'C2' );var style=(C3=='1')?'text-align:left;color:000':'text-align:left;color:999;text-decoration:line-through';return \"<table width='100%'><tr><td><span style='\"+style+\"'>\"+un+\"</span></td><td align='right'><span style='color:green'>\"+C2+\"</span></td></tr></table>\"");
			// Clicking a row calls DFish.completeInputBox on it.
			grid.addClickAttach("DFish.completeInputBox(this);");
			view.addParser(ps2);
			// 添加分页
			PagePanel page = new PagePanel("f_page", "f_grid");

			root.addSubPanel(new Panel[] { grid, page });

			FrameworkHelper.outPutXML(response, view, 1);
		} catch (DfishException e) {
			AlertCommand alt = new AlertCommand("alt", e.getMessage(),
					"img/p/alert-warn.gif", DialogPosition.middle,
					5);
			FrameworkHelper.outPutXML(response, alt);
		} catch (Exception e) {
			AlertCommand alt = new AlertCommand("alt", e.getMessage(),
					"img/p/alert-warn.gif", DialogPosition.middle,
					5);
			FrameworkHelper.outPutXML(response, alt);
		}
		return null;
	}
	
	/**
	 * Returns the direct children of roleId found in the given list, in list order. roleId must be
	 * non-null because equals is called on it.
	 */
	public List<PubRole> getSubList(String roleId, List<PubRole> roles) {
		List<PubRole> result = new ArrayList<PubRole>();
		for (PubRole role : roles) {
			if (roleId.equals(role.getRoleParent())) {
				result.add(role);
			}
		}
		return result;
	}

	/**
	 * Keeps the roles whose parent is not itself in the list, which are the tops of the branches
	 * in a filtered set. For example, A (parent X), B (parent A) and D (parent Y) give [A, D].
	 */
	public List<PubRole> getTopList(List<PubRole> roles) {
		HashSet<String> ids = new HashSet<String>();
		for (PubRole role : roles) {
			ids.add(role.getRoleId());
		}
		List<PubRole> result = new ArrayList<PubRole>();
		for (PubRole role : roles) {
			if (!ids.contains(role.getRoleParent())) {
				result.add(role);
			}
		}
		return result;
	}
	
	
	/**
	 * Resolves each comma-separated id and, when isCascade is empty, every descendant through
	 * findSonRolesCascade. roleSet keeps the first occurrence of each role id, so overlapping
	 * subtrees are listed once in discovery order. Unknown ids are skipped along with their
	 * subtree. Every call in this class passes null, so descendants are always included.
	 */
	public List<PubRole> getFilterRole(String roleIds,String isCascade) throws Exception{
		List<PubRole> roles = new ArrayList<PubRole>();
		Set<String> roleSet = new HashSet<String>();
		String[] roleIdArray = roleIds.split(",");
		for (int i = 0; i < roleIdArray.length; i++) {
			PubRole role = umsClient.getRoleById(roleIdArray[i]);
			if (role != null) {
				if (roleSet.add(role.getRoleId())){
					roles.add(role);
				}
				if(Utils.isEmpty(isCascade)) {
					List<PubRole> rolesCascade = umsClient.findSonRolesCascade(roleIdArray[i], null);
					for(PubRole pubRole : rolesCascade) {
						if (pubRole != null&& roleSet.add(pubRole.getRoleId())) {
							roles.add(pubRole);
						}
					}
				}
			}
		}
		return roles;
	}
	
	/**
	 * The literal "null" also counts as empty. That text is what string concatenation produces for
	 * a null reference, as in the URLs from getTreeSrc and the JS built in getOrgUserPanel.
	 */
	public static boolean notEmpty(String str) {
		if (str == null || str.length() <= 0 || "null".equals(str)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Detail dialog for one entry. Type U shows a user's details and avatar, plus a tab of the
	 * user's groups. RC or RD shows a group's details and its members. A missing record is
	 * replaced by an empty PubUser or PubRole so the forms still render. Any other type yields an
	 * empty view.
	 */
	public void show(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String loginUser = FrameworkHelper.getLoginUser(request);

		BaseView view = new BaseView();
		String type = request.getParameter("type");
		String id = request.getParameter("id");
		FormPanel formp = new FormPanel("fp", "mx", null, 0, 0);
		if ("U".equals(type)) {
			PubUser user = umsClient.getUserById(id);
			TabPanel sp = new TabPanel("f_tabpanel");
			HorizontalPanel hp = new HorizontalPanel("hp", "150,*");
			FlowPanel flowPanel = new FlowPanel(null);
			GridLayoutFormPanel right_form = new GridLayoutFormPanel(
					"right_form");
			FormPanel left_form = new FormPanel("left_form");
			if (user == null) {
				user = new PubUser();
			}
			fillUserForm(right_form, user);
			fillUserAvatarForm(left_form, user);
			flowPanel.addSubPanel(right_form);

			hp.addSubPanel(new Panel[] { left_form, flowPanel });
			flowPanel.setScroll(Scroll.miniscroll);
			FormPanel tp = new FormPanel("tp");
			fillInGroupForm(tp, id, loginUser);
			sp.addSubPanel(null, "基本信息", hp);
			sp.addSubPanel(null, "所在群组", tp);
			view.addSubPanel(sp);
		} else if ("RC".equals(type) || "RD".equals(type)) {
			TabPanel sp = new TabPanel("f_tabpanel");
			PubRole role = umsClient.getRoleById(id);
			if (role == null) {
				role = new PubRole();
			}
			fillRoleForm(formp, role, loginUser);
			FormPanel tp = new FormPanel("tp");
			fillContainUserForm(tp, role.getRoleId(), type);
			sp.addSubPanel(null, "基本信息", formp);
			sp.addSubPanel(null, "包含人员", tp);
			view.addSubPanel(sp);
		}
		FrameworkHelper.outPutXML(response, view);
	}

	/**
	 * Lists the group's users whose status is "1" as links that call M.User.pop with their UD id,
	 * each followed by a comma. The last comma is cut, except for an RC role with sub-roles, where
	 * "以及下级角色人员" is appended after it. With no users the label is not added. With users but none
	 * usable and no sub-roles it reads "暂无人员".
	 */
	private void fillContainUserForm(FormPanel tp, String roleId, String type)
			throws Exception {
		List<UmsType.PubUser> list = umsClient.findRoleAllUsableUsers(roleId);
		StringBuilder sb = new StringBuilder();
		if (Utils.notEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				PubUser obj = list.get(i);
				if ("1".equals(obj.getUserStatus())) {
					sb.append(new StringBuilder()
							.append("<a href=\"javascript:void(0)\" onclick=\"M.User.pop('")
							.append("UD").append(obj.getUserId()).append("');\">")
							.append(obj.getUserName()).append("</a>,")
							.toString());
				}
			}
			String content = "暂无人员";
			boolean hasSon = false;
			if ("RC".equals(type)) {
				List<UmsType.PubRole> sons = umsClient.findSubRoleFromCache(roleId);
				hasSon = (sons != null && sons.size() > 0);
			}
			if(hasSon){
				sb.append("以及下级角色人员");
				content = sb.toString();
			}else if (sb.length() > 0) {
				content = sb.substring(0, sb.length() - 1);
			}
				
			Label labRoleChief = new Label("roleChief", "包含人员", content);
			labRoleChief.setFilter(false);
			labRoleChief.setFullLine(true);
			tp.add(labRoleChief);
		}
		tp.setScroll(Scroll.auto);
	}

	/**
	 * The chief becomes a link to that user's detail, or dashes when unset.
	 */
	private void fillRoleForm(FormPanel formp, PubRole role, String loginUser)
			throws Exception {
		if (role == null) {
			role = new PubRole();
		}
		String roleChief = role.getRoleChief();
		if (Utils.notEmpty(roleChief)) {
			roleChief = new StringBuilder()
					.append("<a href=\"javascript:void(0)\" onclick=\"M.User.pop('")
					.append("UD").append(roleChief).append("');\">")
					.append(umsClient.getUserNameById(roleChief))
					.append("</a>").toString();
		} else {
			roleChief = "--------";
			
		}

		String roleParent = role.getRoleParent();

		// An empty parent, or one equal to the literal tested here, shows dashes. Any other parent
		// becomes a link only when it is public or the login user belongs to it; otherwise it also
		// shows dashes.
		if (Utils.isEmpty(roleParent) || "00000000".equals(roleParent)) {
			roleParent = "--------";
		} else {
			PubRole rolePar = umsClient.getRoleById(roleParent);
			if ((rolePar != null && "1".equals(rolePar.getPublicFlag()))
					|| umsClient
							.isRoleMember(roleParent, loginUser))
			{
				roleParent = new StringBuilder()
						.append("<a href=\"javascript:void(0)\" onclick=\"M.User.pop('")
						.append("RC").append(roleParent).append("');\">")
						.append(rolePar.getRoleName()).append("</a>")
						.toString();
			} else {
				roleParent = "--------";
			}
		}
		Label labRoleChief = new Label("roleChief", "负责人", roleChief);
		labRoleChief.setFilter(false);
		Label labRoleParent = new Label("roleParent", "上级群组", roleParent);
		labRoleParent.setFilter(false);
		formp.add(new Label("roleName", "群组名称", role.getRoleName()));
		formp.add(new Label("roleType", "类型", role.getRoleType()));
		formp.add(labRoleChief);
		formp.add(labRoleParent);
		formp.add(new Label("roleRemark", "备注", role.getRoleRemark()));
		formp.add(new Label("publicFlag", "是否公开", "1"
				.equals(role.getPublicFlag()) ? "公开" : "私有"));
		formp.add(new Label("usableFlag", "是否可用", "1"
				.equals(role.getUsableFlag()) ? "可用" : "禁用"));
		formp.setScroll(Scroll.auto);
	}

	/**
	 * Public groups of the user are listed at once. Private ones (publicFlag "0") are held in map
	 * and listed only when the login user belongs to them too. Links are comma-joined with the
	 * last comma cut, and dashes are shown when nothing qualifies. A user with no groups returns
	 * before the label is added, leaving the tab empty.
	 */
	public void fillInGroupForm(FormPanel tp, String id, String loginUser)
			throws Exception {
		Label org = new Label("org", "所在群组", null);
		List<UmsType.PubRole> roleList = umsClient.findRolesByUser(id);

		if (Utils.isEmpty(roleList)) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		Map<String,PubRole> map = new HashMap<String,PubRole>();
		for (int i = 0; i < roleList.size(); i++) {
			PubRole role = roleList.get(i);
			if("0".equals(role.getPublicFlag())) {
				map.put(role.getRoleId(), role);
			}else{
				sb.append(new StringBuilder()
				.append("<a href=\"javascript:void(0)\" onclick=\"M.User.pop('").append("RC")
				.append(role.getRoleId()).append("');\">").append(role.getRoleName())
				.append("</a>,").toString());
			}
		}
		if(Utils.notEmpty(map)) {
			//循环当前登录人的角色信息
			List<UmsType.PubRole> loginUserToRoleList = umsClient.findRolesByUser(loginUser);
			if (Utils.isEmpty(loginUserToRoleList)) {
				loginUserToRoleList =  new ArrayList<PubRole>();
			}
			for (int i = 0; i < loginUserToRoleList.size(); i++) {
				PubRole role = loginUserToRoleList.get(i);
				// The loop stops once every private group has been matched.
				if(Utils.isEmpty(map)) {
					break;
				}
				if(map.get((role.getRoleId()))!=null) {
					map.remove(role.getRoleId());
					sb.append(new StringBuilder()
						.append("<a href=\"javascript:void(0)\" onclick=\"M.User.pop('").append("RC")
						.append(role.getRoleId()).append("');\">").append(role.getRoleName())
						.append("</a>,").toString());
				}
			}
		}
		org.setValue(sb.length() > 0 ? sb.substring(0, sb.length() - 1)
				: "--------");

		org.setFullLine(true);
		org.setFilter(false);
		tp.add(org);
		tp.setScroll(Scroll.auto);
	}

	/**
	 * Lays out two grid columns. Rows 0, 4 and 7 are headers spanning both columns with toggle
	 * set. Rows 1 to 3 hold basic data, rows 5 and 6 contact data, and row 8 the creation time as
	 * yyyy-MM-dd HH:mm:ss. A disabled user (status "0") gets a red "(禁用)" after the name. Gender
	 * "1" maps to 男, "0" to 女, and anything else to 保密.
	 */
	public void fillUserForm(GridLayoutFormPanel form, PubUser user)
			throws Exception {
		form.setFace("none");
		form.setStyleClass("bg-white");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		form.setHighlightMouseover(false);

		Hr base = new Hr(2, "基础信息");
		base.setToggle("expend");
		form.add(0, 0, 0, 1, base);

		int line = 1;

		String userName = user.getUserName();
		if (Utils.isEmpty(userName)) {
			userName = "未知";
		}

		Label userNameLab = new Label(
				"userName",
				"姓  名",
				userName
						+ ("0".equals(user.getUserStatus()) ? "<font color=\"red\">(禁用)</font>"
								: ""));
		userNameLab.setFilter(false);
		form.add(line + 0, 0, userNameLab);

		String userGenderName = "保密";
		if ("1".equals(user.getUserGender())) {
			userGenderName = "男";
		} else if ("0".equals(user.getUserGender())) {
			userGenderName = "女";
		}
		// With an empty deptId the link is still rendered, but with empty text.
		String roleName = umsClient.getRoleNameById(user.getDeptId());
		if (Utils.isEmpty(user.getDeptId())) {
			roleName = "";
		}
		// 所属部门
		Label deptId = new Label("deptId", "所属部门",
				"<a href=\"javascript:void(0)\" onclick=\"M.User.pop('"
						+ "RC" + user.getDeptId() + "');\">"
						+ roleName + "</a>");
		deptId.setFilter(false);

		form.add(line + 0, 1, new Label("userGender", "性  别", userGenderName));
		form.add(line + 1, 0, deptId);
		form.add(line + 1, 1, new Label("userTitle", "职务/头衔", user.getUserTitle()));
		form.add(line + 2, 0, new Label("idCard", "身份证号", user.getIdCard()));

		Hr link = new Hr(2, "联系信息");
		link.setToggle("expend");
		form.add(4, 0, 4, 1, link);

		line = 5;

		form.add(line + 0, 0, new Label("mobilePhone", "手  机", user
				.getMobilePhone()));
		form.add(line + 1, 1, new Label("officePhone", "办公电话", user
				.getOfficePhone()));
		form.add(line + 0, 1, new Label("homePhone", "家庭电话", user
				.getHomePhone()));
		form.add(line + 1, 0, new Label("email", "邮  件", user.getEmail()));

		Hr ctr = new Hr(2, "其他信息");
		ctr.setToggle("expend");
		form.add(7, 0, 7, 1, ctr);
		line = 8;

		form.add(line + 0, 0, new Label("createTime", "注册时间", user
				.getCreateTime() != null ? sdf.format(user.getCreateTime())
				: null));

	}

	/**
	 * The image comes from downAttach at 135 by 135. The millisecond timestamp makes every
	 * rendered URL distinct, so a browser cache keyed on the URL is not reused.
	 */
	public void fillUserAvatarForm(FormPanel leftForm, PubUser user) {
		leftForm.setScroll(Scroll.hidden);

		Label avatar = new Label(
				"avatar",
				"头像",
				"<div style=\"width:125px; height:125px; text-align:center\"><img style='vertical-align: middle;' onload=\" var h = this.height; var w = this.width;if(h > 135||w >135){this.style.width='135px';this.style.height='135px';} \" style=\"padding-right:5px;\" src=\"orgAndUserPicker.sp?act=downAttach&userId="
						+ user.getUserId() + "&h=135&w=135&type=1" + "&date="
						+ System.currentTimeMillis() + "\"/></div>");
		avatar.setFilter(false);
		avatar.setFullLine(true);
		leftForm.add(avatar);
	}

	/**
	 * Streams an image for a user or a role. A roleId without a userId gets the fixed group face.
	 * A user gets a stored photo where one exists, otherwise a gender image. photo is tried
	 * through getUserPhoto first, and avatar only when that yields nothing.
	 */
	public ModelAndView downAttach(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String h = request.getParameter("h");
		String w = request.getParameter("w");
		String contentType = "application/octet-stream";
		File file = null;
		String type = request.getParameter("type");
		String userId = request.getParameter("userId");
		String roleId = request.getParameter("roleId");
		String avatar = null;
		String photo = null;
		if (notEmpty(roleId) && Utils.isEmpty(userId)) {
			photo = "/img/p/getface.png";
			avatar = "/img/p/getface.png";
		} else {
			photo = "/img/p/woman.png";
			avatar = "/img/p/woman.png";
			if(Utils.notEmpty(userId)) {
				// The UD text is removed, so both prefixed and bare user ids are accepted.
				userId = userId.replace("UD", "");
				PubUser user = umsClient.getUserFromCache(userId);
				if (user != null) {
					if ("1".equals(user.getUserGender())) {
						avatar = "/img/p/man.png";
					}
					String photoSmall = user.getPhotoUrlSmall();
					String photoLarge = user.getPhotoUrlLarge();
					// The small photo is used for a 40 by 40 request when it exists, or whenever
					// only the small one exists. Otherwise the large photo is used. For example,
					// h=50 and w=50 with both present pick the large photo.
					if (("40".equals(h) && "40".equals(w)&&Utils.notEmpty(photoSmall))|| 
							(Utils.isEmpty(photoLarge)&&Utils.notEmpty(photoSmall))) {
						photo = photoSmall;
					} else if (Utils.notEmpty(photoLarge)){
						photo = photoLarge;
					} else {
						photo = "/img/p/man.png";
						avatar = "/img/p/man.png";
						if ("0".equals(user.getUserGender())) {
							photo = "/img/p/woman.png";
							avatar = "/img/p/woman.png";
						}
					}
				}
			}
		}
		// type arrives with the request: getUserGridPanel asks for "1", meaning resize, for users
		// and "4", meaning as stored, for roles.
		String newAvatar = getUserPhoto(photo, h, w, type);

		if (Utils.isEmpty(newAvatar)) {
			newAvatar = getUserPhoto(avatar, h, w, type);
		}
		// A missing file's parent folders are created before FileUtil.downLoadFile is called with
		// it.
		file = new File(newAvatar);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		}

		contentType = "application/octet-stream";
		FileUtil.downLoadFile(request, response, file, newAvatar, contentType);
		return null;
	}

	/**
	 * @description 用户选择器双列表控件
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView userPicker(HttpServletRequest request, HttpServletResponse response)
			throws Exception{
		// Lays out the picker panel above a button bar. 确定 hands userPicker.feedbkUserPicker's
		// value and json to the dialog's callback, and 取消 closes the dialog. Exceptions are
		// printed and reported as an alert.
		try {
			Utils.getParameter(request, "type");
			//类型(必需参数)：type:C(人员 + 群组 + 部门)、U(人员 + 部门)、R(群组)
			//群组范围：roleIds:"id1,id2"
			BaseView view = new BaseView();

			VerticalPanel root = new VerticalPanel("root", "*,50");

			view.setRootPanel(root);

			VerticalPanel contentVP = new VerticalPanel("contentVP", "*,0");
			root.addSubPanel(contentVP);
			FilmPanel contentFilm = new FilmPanel("contentFilm");
			contentVP.addSubPanel(contentFilm);
			contentFilm.addSubPanel(getOrgUserPanel(request, view));
			contentVP.addSubPanel(HtmlPanel.EMPTY);

			ButtonBarPanel bbp = new ButtonBarPanel("f_btn");
			bbp.setStyleClass("d-bg bd-form bd-onlytop bg-form");
			bbp.setStyle("padding:0 40px");
			bbp.setAlign(Align.right);
			ClickButton save = new ClickButton("", "  确定  ",
					"DFish.g_dialog(this).args()(this, userPicker.feedbkUserPicker.value(this),userPicker.feedbkUserPicker.json(this));");
			bbp.addButton(save);
			save.setDefault(true);
			bbp.addButton(new ClickButton("", "  取消   ",
					"DFish.g_dialog(this).close();"));
			root.addSubPanel(bbp);
			FrameworkHelper.outPutXML(response, view);
		} catch (DfishException e) {
			e.printStackTrace();
			AlertCommand alt = new AlertCommand("alt", e.getMessage(),
					"img/p/alert-warn.gif", DialogPosition.middle,
					5);
			FrameworkHelper.outPutXML(response, alt);
		} catch (Exception e) {
			e.printStackTrace();
			AlertCommand alt = new AlertCommand("alt", e.getMessage(),
					"img/p/alert-warn.gif", DialogPosition.middle,
					5);
			FrameworkHelper.outPutXML(response, alt);
		}
		return null;
	}
	/**
	 * 获取组织架构及人员选择的面板
	 * @param request
	 * @param view
	 * @return
	 * @throws Exception
	 */
	public Panel getOrgUserPanel(HttpServletRequest request, BaseView view) throws Exception{
		// Builds the left tree with its search box and the right side with the icon grid,
		// selection summary and chosen items. The client keeps searchTitle, orgId and multiple in
		// the ext store of VM('/user_picker'). The search box and tree clicks read and write that
		// store before calling updateOrgUserGrid.
		String type = Utils.getParameter(request, "type");
		String cover = Utils.getParameter(request, "cover");
		String roleIds = request.getParameter("roleIds");
		String cascade = request.getParameter("cascade");
		String multipleNumber = request.getParameter("mul");
		String multipleType = "0";//0: 不限制选择数量
		int multiple = 0;
		// A non-numeric mul keeps multiple at 0. After parsing, 1 gives type "1", anything above 1
		// gives "2", and 0 or a negative value stays "0" with no limit. For example, mul=3 gives
		// multiple 3 and type "2".
		if(Utils.notEmpty(multipleNumber)) {
			try {
				multiple = Integer.valueOf(multipleNumber);
			} catch (Exception e) {}
			if(multiple == 1) {
				multipleType = "1";//1: 表示可选一个
			} else if (multiple > 1){
				multipleType = "2";//2: 表示可选>1
			}
		}
		if (type == null || type.equals("")) {
			type = "C";
		}
		String v = Utils.getParameter(request, "v");
		HorizontalPanel orgUserHP = new HorizontalPanel("orgUserHP", "230,1,*");
		VerticalPanel orgUserLeftVP = new VerticalPanel("orgUserLeftVP", "1,33,*");
		orgUserLeftVP.setStyleClass("bg-form");
		
		HtmlPanel resizeBar = new HtmlPanel("f_rz", ""); 
		resizeBar.setStyleClass("bg-gray");
		
		orgUserHP.addSubPanel(orgUserLeftVP);
		orgUserHP.addSubPanel(resizeBar);
		
		//搜索
		HorizontalPanel sch = new HorizontalPanel(null, "*,32");
		sch.setStyle("margin:5px 20px 0 20px");
		
		ButtonBarPanel ic = new ButtonBarPanel(null);
		ic.setFace(ButtonFace.img);
		ic.setStyle("padding-top:3px");
		ic.setAlign(Align.center);
		ic.addButton(new ClickButton(".i-search", "", ""));
		
		FormPanel fp = new FormPanel("from");
		fp.setCellpadding(0);
		fp.setStyle("padding-left:2px");
		Text searchTitle = new Text("searchTitle", "", "", -1);		
		// A changed search stores the text, reads orgId and calls updateOrgUserGrid with
		// entireSearch '1'. Values sit inside single-quoted JS strings, hence escapeJs. A null
		// parameter becomes the text null, which notEmpty on the server treats as empty.
		searchTitle.setOn("change", new StringBuilder("VM('/user_picker').ext('searchTitle',this.value);")
		.append("var orgId = VM('/user_picker').ext('orgId');")
		.append("VM(this).cmd('updateOrgUserGrid',orgId,'")
		.append(escapeJs(type)).append("','").append(escapeJs(cascade)).append("',this.value,'").append(escapeJs(roleIds)).append("','1');").toString());
	
		searchTitle.setFullLine(true);
		searchTitle.setBackgroundColor("#ffffff00");
		searchTitle.setShortcutInputSupported(false);
		searchTitle.setMaxLength(20);
		searchTitle.setGrayTip("搜索：联系人、组织机构");
		fp.setScroll(Scroll.hidden);
		fp.add(searchTitle);
		sch.addSubPanel(fp,ic);
		HtmlPanel h = new HtmlPanel("", null);
		orgUserLeftVP.addSubPanel(h);
		orgUserLeftVP.addSubPanel(sch);
		FlowPanel orgFP = new FlowPanel("orgFP");
		orgUserLeftVP.addSubPanel(orgFP);
		orgFP.setScroll(Scroll.miniscroll);
		TreePanel orgTree = new TreePanel("orgTree");
		orgTree.setStyle("margin:10px 20px 0 20px");
		orgTree.setScroll(Scroll.miniscroll);
		orgFP.addSubPanel(orgTree);
		// Clicking a node clears the visible search box, stores the node key $pk as orgId and asks
		// updateOrgUserGrid for that org with entireSearch '0'. The server drops the search text
		// in that mode.
		String defaultClick = new StringBuilder("VM( this ).fs( 'searchTitle', '' );var searchTitle = VM('/user_picker').ext('searchTitle');")
		.append("VM('/user_picker').ext('orgId','$pk');VM(this).cmd('updateOrgUserGrid','$pk','")
		.append(escapeJs(type)).append("','").append(escapeJs(cascade)).append("',searchTitle,'','0');").toString();
		orgTree.setDefaultValue("act",defaultClick);
		String loginUser = FrameworkHelper.getLoginUser(request);
		if (!"R".equals(type)) {
			Utils.isEmpty(cover);
		}
		
		// fillTreePanel1 returns the org to show first: the deepest org on the login user's path,
		// otherwise the first top-level role, otherwise null. That null is then written into the
		// focus key as text.
		String orgId = fillTreePanel1(orgTree,type,roleIds,true,loginUser,cascade,v);
		
		String orgName = "";
		if (Utils.notEmpty(orgId)  ) {
			orgName = umsClient.getRoleNameById(orgId);
			if (Utils.isEmpty(orgName)) {
				orgName = "未知机构";
			}
		}
		orgTree.setFocus("RC" + orgId);

		VerticalPanel orgUserRightVP = new VerticalPanel("orgUserRightVP", "70,*,8,50,70");
		orgUserHP.addSubPanel(orgUserRightVP);
		
		List<PubRole> roleList = new ArrayList<PubRole>();
		List<PubUser> userList = new ArrayList<PubUser>();
		
		// Outside mode U the grid starts with the org itself plus, when no cascade value is given,
		// the sons that findSonRoles returns with "1".
		if(!"U".equals(type) && Utils.notEmpty(orgId)) {
			//如果未设置只能选择直属下级
			roleList.add(umsClient.getOrgFromCache(orgId));
			if (!notEmpty(cascade)) {
				roleList.addAll(umsClient.findSonRoles(orgId,"1"));
			}
		}
		
		// Users of the org are listed except in mode R.
		if(!"R".equals(type)) {
			userList = umsClient.findUserInOrgFromCache(orgId);
		}
		
		// In mode C each role is rewritten. A role with sub-roles becomes an RC entry for all
		// members and an RD entry for direct members; a leaf role becomes one RC "成员" entry. The
		// RC copy takes every other property through copyPropertiesExact, while the RD entry gets
		// only id and name. The prefixed ids tell getUserGridPanel not to prefix them again.
		if("C".equals(type)) {
			List<UmsType.PubRole> list = new ArrayList<UmsType.PubRole>();
			for (int i = 0; i < roleList.size(); i++) {
				UmsType.PubRole role = roleList.get(i);
				boolean hasSon = false;
				if ("C".equals(type)) {
					List<UmsType.PubRole> sons = umsClient.findSubRoleFromCache(role.getRoleId());
					hasSon = sons != null && sons.size() > 0;
					if(hasSon) {
						// 将自己加一次，名字不同角色不同加标记
						UmsType.PubRole rCRole = new UmsType.PubRole();
						Utils.copyPropertiesExact(rCRole, role);
						rCRole.setRoleId("RC" + role.getRoleId());
						rCRole.setRoleName(role.getRoleName()+"全体成员");
						list.add(rCRole);
						//将自己的直属成员加入进去
						UmsType.PubRole rDRole = new UmsType.PubRole();
						rDRole.setRoleId("RD" + role.getRoleId());
						rDRole.setRoleName(role.getRoleName()+"直属成员");
						list.add(rDRole);
					}else{
						UmsType.PubRole rCRole = new UmsType.PubRole();
						Utils.copyPropertiesExact(rCRole, role);
						rCRole.setRoleId("RC" + role.getRoleId());
						rCRole.setRoleName(role.getRoleName()+"成员");
						list.add(rCRole);
					}
				}
			}
			roleList = list;
		}
		
		HorizontalPanel titlePanel = new HorizontalPanel(null, "*,90");
		HtmlPanel title = new HtmlPanel("rightTitle", null);
		title.setHtml(new StringBuilder("<div style='font-weight:bold;'>").append(orgName).append("</div>").toString());
		title.setVAlign(VAlign.middle);
		HtmlPanel selectMode = new HtmlPanel(null, "<a href=javascript:void(0)  onclick=\"userPicker.feedbkUserPicker.select(this)\" >全选</a><i class=s-bar>|</i><a href=javascript:void(0)  onclick=\"userPicker.feedbkUserPicker.cancel(this)\" >撤销</a>");
		selectMode.setVAlign(VAlign.middle);
		selectMode.setAlign(Align.right);
		// The select-all and undo links appear only when selection is unlimited.
		if(!"0".equals(multipleType)){
			selectMode.setHtml("");
		}
		titlePanel.addSubPanel(title).addSubPanel(selectMode);
		titlePanel.setStyle("margin:0 40px");
		orgUserRightVP.addSubPanel(titlePanel);
		orgUserRightVP.addSubPanel(getUserGridPanel("orgUser", roleList, userList, view));
		// 已选择结果
		orgUserRightVP.addSubPanel(HtmlPanel.EMPTY);
		HorizontalPanel remarkHP = new HorizontalPanel("remarkHP", "*,100");
		remarkHP.setStyle("margin:0 40px");
		orgUserRightVP.addSubPanel(remarkHP);
		remarkHP.setStyleClass("bd-gray bd-onlytop");
		int selectedCount = 0;
		String selectItem = Utils.getParameter(request, "v");
		String selectedDiv = "";
		// Empty pieces of v are dropped. Each item is named from UmsClient, and in mode C roles
		// get the same RC/RD suffixes as the grid entries.
		if(Utils.notEmpty(selectItem)) {
			String[] selectItemArr = getNotNullSplit(selectItem, ",");
			selectedCount = selectItemArr.length;
			String id = null;
			String name = null;
			for(String item : selectItemArr) {
				id = item;
				name = null;
				if (id.contains("UD")) {
					name = umsClient.getUserNameById(id.substring(2));
				} else {
					name = umsClient.getRoleNameById(id.substring(2));
					if ("C".equals(type)) {
						boolean hasSon = false;
						List<UmsType.PubRole> sons = umsClient.findSubRoleFromCache(id.substring(2));
						hasSon = sons != null && sons.size() > 0;
						if (hasSon) {
							if (id.contains("RC")) {
								name += "全体成员";
							} else {
								name += "直属成员";
							}
						}else{
							name += "成员";
						}
					}
				}
				// The item is HTML-escaped for the id attribute. The onclick argument is
				// JS-escaped first and HTML-escaped second, because the browser decodes attribute
				// entities before running the script. For example, a'b becomes a\'b and then
				// a\&#39;b in the markup, which JS reads back as a'b.
				selectedDiv += "<div class=\"selected_item bg-gray\" id=\"user_"+escapeHtml(item)+"\" >"
						+ name
						+ "<a href=javascript:void(0) class=\"selected_item_close\" onclick=\"userPicker.feedbkUserPicker.multipleClick(this, '"
						+ escapeHtml(escapeJs(item)) + "', '" + name+"','"+multiple+"')\"></a></div>";
			}
		}
		HtmlPanel selectResultRemark = new HtmlPanel("selectResultRemark", "<div class=\"selectResultRemark\" style=\"\"><span name=\"transferRemark\" style=\"color:#a8a8a8;\">已选择<span style=\"color:red;\"> " + selectedCount + " </span>人</span></div>");
		// With a limit the remark shows how many more may be chosen. For example, mul=3 with one
		// item chosen shows 2.
		if(!"0".equals(multipleType)) {
			int count = multiple - selectedCount;
			selectResultRemark.setHtml("<div class=\"selectResultRemark\" style=\"\"><span name=\"transferRemark\" style=\"color:#a8a8a8;\">您还可以选择<span style=\"color:red;\"> " + count + " </span>人</span></div>");
		}
		remarkHP.addSubPanel(selectResultRemark);
		selectResultRemark.setVAlign(VAlign.middle);
		HtmlPanel selectResultOper = new HtmlPanel("selectResultOper", "<a href=javascript:void(0)  onclick=\"userPicker.feedbkUserPicker.toggle(this)\" >折叠</a>"
				+ "<i class=s-bar>|</i><a href=javascript:void(0)  onclick=\"userPicker.feedbkUserPicker.clear(this)\" >清空</a>");
		remarkHP.addSubPanel(selectResultOper);
		selectResultOper.setVAlign(VAlign.middle);
		selectResultOper.setAlign(Align.right);
		selectResultOper.setStyle("");
		VerticalPanel resultVP = new VerticalPanel("resultVP", "*");
		orgUserRightVP.addSubPanel(resultVP);
		FlowPanel resultFP = new FlowPanel("resultFP");
		resultVP.addSubPanel(resultFP);
		resultFP.setScroll(Scroll.miniscroll);
		resultFP.setStyle("margin-left:40px;");
		HtmlPanel selectedResult = new HtmlPanel("selectedResult", new StringBuilder("<div class=\"selected_result\">").append(selectedDiv).append("</div>").toString());
		resultFP.addSubPanel(selectedResult);
		// 切换表格信息
		AjaxCommand updateOrgUserGrid = new AjaxCommand("updateOrgUserGrid", "orgAndUserPicker.sp?act=updateOrgUserGrid&orgId=$0&type=$1&cascade=$2&searchTitle=$3&roleIds=$4&entireSearch=$5");
		// The $0 to $5 placeholders are orgId, type, cascade, searchTitle, roleIds and
		// entireSearch, in the order the search box and tree click pass them.
		view.add(updateOrgUserGrid);
		// addOrgId stores the initial org in the client store with its RC prefix.
		JSCommand js = new JSCommand("addOrgId" ,new StringBuilder("VM('/user_picker').ext('orgId','RC").append(orgId).append("');").toString());
		view.add(js);
		// On load the client stores multiple and runs feedbkUserPicker.init.
		view.addLoadEvent(new StringBuilder("VM('/user_picker').ext('multiple','").append(multiple).append("');userPicker.feedbkUserPicker.init(this);").toString());
		return orgUserHP;
	}
	
	/**
	 * Replaces the five HTML-special characters with entities, so "<b>" becomes "&lt;b&gt;". null
	 * is returned unchanged.
	 */
	private static String escapeHtml(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (char c : str.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Prepares text for a quoted JS string. A backslash or either quote gets a backslash, line
	 * breaks become \n and \r, and <, > and & become \x3c, \x3e and \x26, which the JS string
	 * reads as the same characters. For example, it's becomes it\'s. null is returned unchanged.
	 */
	private static String escapeJs(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (char c : str.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '<': sb.append("\\x3c"); break;
			case '>': sb.append("\\x3e"); break;
			case '&': sb.append("\\x26"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null for empty input and otherwise the non-empty pieces. regex is a regular
	 * expression for String.split. For example, "a,,b," gives [a, b] and "," gives an empty array.
	 */
	public static String[] getNotNullSplit(String str, String regex) {
		if(Utils.isEmpty(str)) {
			return null;
		}
		List<String> result = new ArrayList<String>();
		String[] arr = str.split(regex);
		if(Utils.notEmpty(arr)) {
			for(String item : arr) {
				if(Utils.notEmpty(item)) {
					result.add(item);
				}
			}
		}
		if(result.size() > 0) {
			return result.toArray(new String[0]);
		}
		return new String[0];
	}

	
	/**
	 * @param tree
	 * @param type
	 * @param roleIds
	 * @param initFlag
	 * @param loginUser
	 * @param cascade
	 * @param hasValue
	 * @return
	 * @throws Exception
	 */
	public String fillTreePanel1(TreePanel tree,String type, String roleIds,boolean initFlag,String loginUser,String cascade, String hasValue) throws Exception{
		// Fills the userPicker tree. orgRoot goes straight into the tree, nodes load through open1
		// by way of getTreeSrc1, and getRoleNode1 and locateSubTreeItem1 build the nodes. It
		// returns the id of the org to show first.
		String orgId = null;
		//构造组织机构 roleType为3
		TreeItem rootItem = new TreeItem();
		rootItem.setProperty("pk", "r");
		rootItem.setProperty("t", "选择对象");
		rootItem.setProperty("act", "void(0);");
		rootItem.setProperty("src", "");
		rootItem.setProperty("bv", "r");
		
		TreeItem orgRootItem = new TreeItem();
		orgRootItem.setProperty("pk", "orgRoot");
		orgRootItem.setProperty("t", "组织机构");
		orgRootItem.setProperty("act", "void(0);");
		orgRootItem.setProperty("ic", "img/p/t/folder.png");
		orgRootItem.setProperty("src", getTreeSrc1(type, "root", "3", roleIds, cascade, hasValue));
		orgRootItem.setProperty("bv", "root");
		orgRootItem.setProperty("bo","VM(this).cmd('c_check',this,VM(this))");
		
		tree.addTreeItem(orgRootItem);
		if(initFlag){
			String rolePath = umsClient.getOrgPathByUserId(loginUser);
			String[] pathArray = new String[0];
			if (notEmpty(rolePath)) {
				orgRootItem.setProperty("op", "1");
				pathArray = rolePath.substring(1).split("/");
				// 获取所有子角色信息
				List<PubRole> subRoles = null;
				if (notEmpty(roleIds) && "root".equals("root")) {
					subRoles = getFilterRole(roleIds,null);
					subRoles = getTopList(subRoles);
				} else {
					subRoles = getSubRoles("root", "3");
				}
				if (subRoles != null) {
					for (PubRole role : subRoles) {
						TreeItem roleNode = new TreeItem();
						if(rolePath.contains(role.getRoleId())) {
							rolePath=rolePath.substring(0,rolePath.indexOf(role.getRoleId())+8);
						}
						if (notEmpty(rolePath)) {
							pathArray = rolePath.substring(1).split("/");
						}
						// op is set before the branch is filled. A located branch's result
						// replaces the fallback. After each role, an orgId that is still empty
						// takes that role's id, so the first top-level role is used only if
						// nothing has been found by then.
						if (pathArray.length >=1 && pathArray[pathArray.length-1].equals(role.getRoleId())) {
							roleNode.setProperty("op", "1");
							orgId = locateSubTreeItem1(roleNode, rolePath, false, type, "3",roleIds,loginUser,null,cascade, hasValue);
						}
						getRoleNode1(orgRootItem, roleNode, role, type, "3", roleIds, true, cascade, hasValue);
						if (Utils.isEmpty(orgId)) {
							orgId = role.getRoleId();
						}
					}
				}
			}
			
		}
		if (!notEmpty(roleIds) && !"U".equalsIgnoreCase(type)) {
			TreeItem roleRootItem = new TreeItem();
			roleRootItem.setProperty("pk", "roleRoot");
			roleRootItem.setProperty("t", "系统角色");
			roleRootItem.setProperty("act", "void(0);");
			roleRootItem.setProperty("src", getTreeSrc1(type, "root", "0", roleIds,cascade, hasValue));
			roleRootItem.setProperty("bv", "root");
			roleRootItem.setProperty("bo","VM(this).cmd('c_check',this,VM(this))");
			tree.addTreeItem(roleRootItem);
		}
		return orgId;
	}
	
	/**
	 * Walks the same path as the tree-filling locateSubTreeItem but attaches no user nodes, and
	 * returns the deepest role it reaches. Tracing "/C/B/A" into A: the child B matches and its
	 * call matches C. C's call finds no match and returns null, so C's id is returned up through B
	 * and A.
	 */
	private String locateSubTreeItem1(TreeItem root,String rolePath,Boolean flag,String type,String roleType,String roleIds,String loginUser,String userId,String cascade, String hasValue) throws Exception {
		String orgId = null;
		String[] pathArray = new String[0];
		List<PubUser> subUsers = new ArrayList<PubUser>();
		if (notEmpty(rolePath)) {
			pathArray = rolePath.substring(1).split("/");
		}
		// 获取人员信息
		if (!"R".equalsIgnoreCase(type) && !"0".equals(roleType)) {
			subUsers = getSubUsers("RC"+pathArray[pathArray.length - 1]);
		}
		// 获取所有子角色信息
		List<PubRole> subRoles = getSubRoles("RC"+pathArray[pathArray.length - 1],
				roleType);

		String path = rolePath.replace("/" + pathArray[pathArray.length - 1],
				"");
		if (Utils.notEmpty(cascade) && "0".equals(cascade)) {
			subRoles = null;
		}
		pathArray = path.split("/");
		if (subRoles != null) {
			for (PubRole role : subRoles) {
				boolean locateFlag = false;
				if (Utils.isEmpty(userId)) {
					locateFlag = true;
				}
				if ("0".equals(role.getPublicFlag())
						&& "0".equals(role.getRoleType())
						&& !umsClient.isRoleMember(role.getRoleId(), loginUser)) {
					continue;
				}
				TreeItem roleNode = new TreeItem();
				if (pathArray.length > 0 && pathArray[pathArray.length - 1]
						.equals(role.getRoleId())) {
					String uid = userId;
					if (Utils.isEmpty(userId) || userId.equals(role.getRoleId())) {
						locateFlag = true;
						uid = null;
					}
					roleNode.setProperty("op", "1");
					String subOrgId = locateSubTreeItem1(roleNode, path, flag, type, roleType,
							roleIds, loginUser, uid, cascade, hasValue);
					// A child walk that found nothing deeper makes this matched child the answer.
					orgId = Utils.notEmpty(subOrgId) ? subOrgId : role.getRoleId();
				}
				getRoleNode1(root, roleNode, role, type, roleType, roleIds,
						locateFlag, cascade, hasValue);
			}
		}
		return orgId;
	}
	
	/**
	 * Differs from getRoleNode in two ways: typeFlag is fixed false, and the node is always
	 * attached. With locateFlag a src is therefore set only when the role has sub-roles and
	 * cascade is not "0". Leaf roles get none, since this tree holds no user nodes.
	 */
	public void getRoleNode1(TreeItem root, TreeItem roleNode,PubRole role, String type, String roleType,String roleIds, Boolean locateFlag, String cascade, String hasValue) throws Exception {
		if (Utils.isEmpty(role.getRoleName())) {
			return;
		}
		roleNode.setProperty("pk", "RC" + role.getRoleId());
		roleNode.setProperty("t", role.getRoleName());
		roleNode.setProperty("ic", "img/p/t/group-on.gif");
		boolean typeFlag = false;//是否需要判断自己有人员
		boolean srcFlag = true;//是否需要创建下级
		if (locateFlag) {
			List<PubRole> list = hasSubOrgOrUser(role.getRoleId(), null, typeFlag, cascade);
			srcFlag = (list != null && list.size() > 0);
			if (typeFlag && srcFlag) {
				srcFlag = false;// 再次判断自己是否拥有人员信息
				for (int i = 0; i < list.size(); i++) {
					List<PubUser> obj = umsClient.findUserInOrgFromCache(String.valueOf(list.get(i).getRoleId()));
					if (Utils.notEmpty(obj)) {
						srcFlag = true;
						break;
					}
				}
			}
		}
		root.addTreeItem(roleNode);
		
		if (srcFlag) {
			roleNode.setProperty("src", getTreeSrc1(
					type, "RC" + role.getRoleId(),
					roleType,
					null,
					cascade, 
					hasValue));
		}
		if ("U".equalsIgnoreCase(type)) {
			roleNode.setProperty("ic", "img/p/t/folder.png");
		}
		if ("C".equalsIgnoreCase(type) || "R".equalsIgnoreCase(type)) {
			roleNode.setProperty("_v", "RC" + role.getRoleId());
		}
		if (!"R".equalsIgnoreCase(type)) {
			roleNode.setProperty("bv", "RC" + role.getRoleId());
			roleNode.setProperty("bo", "VM(this).cmd('c_check',this,VM(this))");
		}
		if (Utils.notEmpty(hasValue) && hasValue.contains(role.getRoleId())) {
			roleNode.setProperty("bc", "1");
		}
	}
	
	/**
	 * Builds an icon grid with six entries per row and three columns per entry: prefixed id, image
	 * URL served by downAttach, and name. Users whose status is not "1" are left out, and users
	 * come before roles. Role ids already carrying RC or RD from the mode C rewrite are kept;
	 * others get RC.
	 */
	public Panel getUserGridPanel(String gridId, List<PubRole> roleList, List<PubUser> userList, BaseView view) throws Exception {
		FlowPanel gridFP = new FlowPanel(new StringBuilder(String.valueOf(gridId)).append("FP").toString());
		// On load, the grid's container returns false from onselectstart, which stops browsers
		// that fire that event from starting a text selection.
		view.addLoadEvent(new StringBuilder("VM(this).find('")
		.append(gridFP.getId())
		.append("').$().onselectstart= function(){return false;}").toString());
		List<Object[]> dataList = new ArrayList<Object[]>();
		List<Object[]> data = new ArrayList<Object[]>();
		if(Utils.notEmpty(userList)) {
			Object[] obj = null;
			for (int i = 0; i < userList.size(); i++) {
				UmsType.PubUser user = userList.get(i);
				if ("1".equals(user.getUserStatus())) {
					obj = new Object[3];
					obj[0] = "UD" + user.getUserId();
					obj[1] = new StringBuilder().append("orgAndUserPicker.sp?act=downAttach&userId=").append(user.getUserId()).append("&h=50&w=50&type=1").toString();
					obj[2] = user.getUserName();
					data.add(obj);
				}
			}
		}
		if(Utils.notEmpty(roleList)) {
			Object[] obj = null;
			for (int i = 0; i < roleList.size(); i++) {
				UmsType.PubRole role = roleList.get(i);
				obj = new Object[3];
				obj[0] = (role.getRoleId().contains("RC") || role.getRoleId().contains("RD"))?role.getRoleId():"RC" + role.getRoleId();
				obj[1] = new StringBuilder().append("orgAndUserPicker.sp?act=downAttach&roleId=").append(role.getRoleId()).append("&h=50&w=50&type=4").toString();
				obj[2] = role.getRoleName();
				data.add(obj);
			}
		}
		// Entries are packed six to a row of 18 cells. A full row is pushed when the seventh,
		// thirteenth and later entries start a new row, and the final row is pushed after the
		// loop. For 8 entries, row one holds entries 0 to 5 and row two holds 6 and 7 with cells 6
		// to 17 left null. For any non-empty data the row count stays below the entry count, so
		// the last row is always added.
		if (Utils.notEmpty(data)) {
			Object argArr[] = null;
			for (int i = 0; i < data.size(); i++) {
				Object[] obj = data.get(i);
				if (i > 0 && i % 6 == 0) {
					dataList.add(argArr);
				}
				if (i % 6 == 0) {
					argArr = new Object[18];
				}
				argArr[(i % 6) * 3] = obj[0];
				argArr[((i % 6) * 3) + 1] = obj[1];
				argArr[((i % 6) * 3) + 2] = obj[2];
			}
			if (data.size() != dataList.size()) {
				dataList.add(argArr);
			}
		}
		if(Utils.notEmpty(dataList)) {
			gridFP.setScroll(Scroll.miniscroll);
			GridPanel grid = new GridPanel(gridId);
			grid.setStyle("margin-left: 40px");
			gridFP.addSubPanel(grid);
			grid.setScroll(Scroll.hidden);
			grid.setHasTableHead(false);
			grid.setRowHeight(86);
			grid.setFace("none");
			grid.setHighlightMouseover(false);
			grid.setNobr(false);
			grid.setData(dataList);
			// Each slot i uses columns 3i to 3i+2: hidden userId, hidden userIcon, and a text
			// userName whose parser userNameParser<3i> calls feedbkUserPicker.parser with 3i. For
			// example, slot 2 uses columns 6, 7 and 8 with parser userNameParser6.
			for (int i = 0; i < 6; i++) {
				int col = i * 3;
				grid.addColumn(GridColumn.hidden(col, new StringBuilder("userId").append(col).toString()));
				grid.addColumn(GridColumn.hidden(col + 1, new StringBuilder("userIcon").append(col + 1).toString()));
				GridColumn userName = GridColumn.text(col + 2, new StringBuilder("userName").append(col + 2).toString(), "名称", "*");
				grid.addColumn(userName);
				userName.setParser(new StringBuilder("userNameParser").append(col).toString());
				JSParser userNameParser = new JSParser(new StringBuilder("userNameParser").append(col).toString(), new StringBuilder("return userPicker.feedbkUserPicker.parser(xml, fld, ").append(col).append(");").toString());
				view.addParser(userNameParser);
			}
			return gridFP;
		} else {
			// The six parsers are registered on the empty branch too, so the view defines the same
			// parser names whether or not rows exist.
			for (int i = 0; i < 6; i++) {
				int col = i * 3;
				JSParser userNameParser = new JSParser(new StringBuilder("userNameParser").append(col).toString(), new StringBuilder("return userPicker.feedbkUserPicker.parser(xml, fld, ").append(col).append(");").toString());
				view.addParser(userNameParser);
			}
			HtmlPanel info = new HtmlPanel("info", "没有找到任何人员。");
			gridFP.addSubPanel(info);
			info.setAlign(Align.center);
		}
		return gridFP;
	}
	
	/**
	 * 加载组织机构树的子节点
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView open1(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Serves the src URLs from getTreeSrc1. Children come only from fillSubTreeItem1, so only
		// role nodes are returned.
		try {
			String loginUser = FrameworkHelper.getLoginUser(request);
			TreeItem shell = new TreeItem();

			String id = request.getParameter("id");
			String type = request.getParameter("type");
			String roleIds = request.getParameter("roleIds");
			String roleType = request.getParameter("roleType");
			String cascade = request.getParameter("cascade");
			String hasValue = request.getParameter("hasValue");
			fillSubTreeItem1(shell, id, type, roleType, roleIds, loginUser, cascade, hasValue);
			FrameworkHelper.outPutXML(response, shell);
		} catch (DfishException e) {
			AlertCommand alt = new AlertCommand("alt", e.getMessage(),
					"img/p/alert-warn.gif", DialogPosition.middle,
					5);
			FrameworkHelper.outPutXML(response, alt);
		} catch (Exception e) {
			AlertCommand alt = new AlertCommand("alt", e.getMessage(),
					"img/p/alert-warn.gif", DialogPosition.middle,
					5);
			FrameworkHelper.outPutXML(response, alt);
		}
		return null;
	}
	
	/**
	 * Same URL layout as getTreeSrc, but it targets act=open1.
	 */
	private String getTreeSrc1(String type, String id, String roleType,String roleIds,String cascade, String hasValue) {
		StringBuilder src = new StringBuilder();
		src.append("orgAndUserPicker.sp?" + "act=open1" + "&type=" + type + "&id="
				+ id + "&roleType=" + roleType);
		if (notEmpty(cascade)) {
			src.append("&cascade=" + cascade);
		}
		if (notEmpty(roleIds)) {
			src.append("&roleIds=" + roleIds);
		}
		if (notEmpty(hasValue)) {
			src.append("&hasValue=" + hasValue);
		}
		return src.toString();
	}
	
	/**
	 * 获取所有子节点信息
	 * @param shell
	 * @param id
	 * @param type
	 * @param roleType
	 * @param roleIds
	 * @param userId
	 * @param cascade
	 * @param hasValue
	 * @throws Exception
	 */
	public void fillSubTreeItem1(TreeItem shell, String id, String type,String roleType, String roleIds,String userId,String cascade, String hasValue)
			throws Exception {
		// 将集团及其子单位的下级全部加载出来
		List<PubRole> subRoles = null;
		
			// Applies the same rule as fillSubTreeItem for when roles load, without user nodes.
			// Visible roles are built by getRoleNode1 with locateFlag true.
			if (notEmpty(roleIds) && "root".equals(id)
					|| Utils.isEmpty(cascade) || !"0".equals(cascade)) {
				if (notEmpty(roleIds) && "root".equals(id)) {
					subRoles = getFilterRole(roleIds,null);
					subRoles = getTopList(subRoles);
				} else {
					subRoles = getSubRoles(id, roleType);
				}
			}
		if (subRoles != null) {
			for (PubRole role : subRoles) {
				if(!("0".equals(role.getPublicFlag()) && "0".equals(role.getRoleType())) || umsClient.isRoleMember(role.getRoleId(), userId)) {
					TreeItem roleNode = new TreeItem();
					getRoleNode1(shell, roleNode, role, type, roleType, roleIds, true, cascade, hasValue);
				}
			}
		}
	}
	
	/**
	 * 切换当前树[实时更新数据]
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView updateOrgUserGrid(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		//请求参数
		String orgId = Utils.getParameter(request, "orgId");
		// Every parameter is read through Utils.getParameter, including type, whose null or "null"
		// text matches none of C, U or R.
		String type = Utils.getParameter(request, "type");
		String cascade = Utils.getParameter(request, "cascade");
		String searchTitle = Utils.getParameter(request, "searchTitle");
		String roleIds = Utils.getParameter(request, "roleIds");
		String entireSearch = Utils.getParameter(request, "entireSearch");
		// Both the tree and the client store send orgId with its two-letter prefix, which is
		// stripped here: "RC12" becomes "12".
		if (Utils.notEmpty(orgId)) {
			orgId = orgId.substring(2);
		}
		
		List<PubUser> userList = new ArrayList<PubUser>();
		List<PubRole> roleList = new ArrayList<PubRole>();
		//判断是否是全局搜索
		if ("1".equals(entireSearch) && Utils.isEmpty(searchTitle)) {
			// An entire-search request with no text is downgraded to the single-org view.
			entireSearch = "0";
		}
		// A search spans the roleIds scope when one is given: each role, its sons unless cascade
		// is set, and the users of all of them. Without a scope it spans the whole cache.
		if ("1".equals(entireSearch)) {
			if (notEmpty(roleIds)) {
				String[] roleIdArray = roleIds.split(",");
				for (int i = 0; i < roleIdArray.length; i++) {
					String roleId = roleIdArray[i];
					if (!"U".equals(type)) {
						roleList.add(umsClient.getOrgFromCache(roleId));
						if (!notEmpty(cascade)) {
							roleList.addAll(umsClient.findSonRoles(roleId,"1"));
						}
					}
				}
				if(!"R".equals(type)) {
					for (int i = 0; i < roleList.size(); i++) {
						UmsType.PubRole role = roleList.get(i);
						if(role != null && Utils.notEmpty(umsClient.findUserInOrgFromCache(role.getRoleId()))) {
							userList.addAll(umsClient.findUserInOrgFromCache(role.getRoleId()));
						}
					}
				}
			} else {
				// Without a scope, roles are every cached org plus the findRolesByStatus results
				// for "1" and "0", and users are every cached user.
				if (!"U".equals(type)) {
					roleList.addAll(umsClient.findOrgFromCache());
					roleList.addAll(umsClient.findRolesByStatus("1","0", null, new Page()));
				}
				if (!"R".equals(type)) {
					userList.addAll(umsClient.findUserFromCache());
				}
			}
		} else {
			// Outside search the text is discarded, so no filter applies and the title shows the
			// org name.
			searchTitle = null;
			if (!"U".equals(type)) {
				roleList.add(umsClient.getOrgFromCache(orgId));
				if (!notEmpty(cascade)) {
					roleList.addAll(umsClient.findSonRoles(orgId,"1"));
				}
			}
			if (!"R".equals(type)) {
				userList = umsClient.findUserInOrgFromCache(orgId);
			}
		}
		// The response groups three commands: replace the grid, rerun feedbkUserPicker.init, and
		// replace the title, in that order.
		BaseView view = new BaseView();
		UpdateCommand uc = new UpdateCommand("uc");
		JSCommand js = new JSCommand("js", "userPicker.feedbkUserPicker.init(this)");
		CommandGroup cg = new CommandGroup("");
		cg.add(uc).add(js);
		// Same mode C rewrite as in getOrgUserPanel, skipping null roles that a cache miss can
		// leave in the list.
		if("C".equals(type)) {
			List<UmsType.PubRole> list = new ArrayList<UmsType.PubRole>();
			for (int i = 0; i < roleList.size(); i++) {
				UmsType.PubRole role = roleList.get(i);
				if(role != null) {
					boolean hasSon = false;
					if ("C".equals(type)) {
						List<UmsType.PubRole> sons = umsClient.findSubRoleFromCache(role.getRoleId());
						hasSon = sons != null && sons.size() > 0;
						if(hasSon) {
							// 将自己加一次，名字不同角色不同加标记
							UmsType.PubRole rCRole = new UmsType.PubRole();
							Utils.copyPropertiesExact(rCRole, role);
							rCRole.setRoleId("RC" + role.getRoleId());
							rCRole.setRoleName(role.getRoleName()+"全体成员");
							list.add(rCRole);
							//将自己的直属成员加入进去
							UmsType.PubRole rDRole = new UmsType.PubRole();
							rDRole.setRoleId("RD" + role.getRoleId());
							rDRole.setRoleName(role.getRoleName()+"直属成员");
							list.add(rDRole);
						}else{
							UmsType.PubRole rCRole = new UmsType.PubRole();
							Utils.copyPropertiesExact(rCRole, role);
							rCRole.setRoleId("RC" + role.getRoleId());
							rCRole.setRoleName(role.getRoleName()+"成员");
							list.add(rCRole);
						}
					}
				}
				
			}
			roleList = list;
		}
		
		// Roles and users are kept when their name contains the search text.
		if (Utils.notEmpty(searchTitle)) {
			List<PubUser> filterUserList = new ArrayList<PubUser>();
			List<PubRole> filterRoleList = new ArrayList<PubRole>();
			HashSet<String> userNames = new HashSet<String>();
			for (int i = 0; i < roleList.size(); i++) {
				PubRole role = roleList.get(i);
				if(role != null && role.getRoleName().contains(searchTitle)) {
					filterRoleList.add(role);
				}
			}
			if(Utils.isEmpty(userList)){
				userList = new ArrayList<PubUser>();
			}
			for (int i = 0; i < userList.size(); i++) {
				PubUser user = userList.get(i);
				// userNames collects user ids here, so a user reached through two roles is listed
				// once.
				if(user != null && user.getUserName().contains(searchTitle) && userNames.add(user.getUserId())){
					filterUserList.add(user);
				}
			}
			uc.setContent(this.getUserGridPanel("orgUser", filterRoleList, filterUserList, view));
		} else {
			uc.setContent(this.getUserGridPanel("orgUser", roleList, userList, view));
		}
		UpdateCommand uc1 = new UpdateCommand("uc");
		HtmlPanel title = new HtmlPanel("rightTitle", null);
		title.setVAlign(VAlign.middle);
		// The search text is HTML-escaped before it enters the title. Otherwise the title shows
		// the org's name.
		if (notEmpty(searchTitle)) {
			title.setHtml(new StringBuilder("<div style='font-weight:bold;'>搜索[").append(escapeHtml(searchTitle)).append("]的结果</div>").toString());
		} else {
			title.setHtml(new StringBuilder("<div style='font-weight:bold;'>").append(umsClient.getRoleNameById(orgId)).append("</div>").toString());
		}
		uc1.setContent(title);
		cg.add(uc1);
		FrameworkHelper.outPutXML(response, cg);
		return null;
	}
	
	/**
	 * Maps a photo path under the configured user.photo_path, which defaults to the working
	 * directory, to a local file. An existing file is used as is; a missing one is fetched by
	 * getUserAvatar. Type "4" returns that file unchanged. Otherwise a resized copy named with w
	 * and h before the extension is made once by writeFile and reused after that.
	 */
	public String getUserPhoto(String path,String h,String w,String type) throws Exception {
		Integer width=null;
		Integer height=null;
		try {
			if(Utils.notEmpty(h)) {
				width=Integer.valueOf(w);
			}
			if(Utils.notEmpty(w)) {
				height=Integer.valueOf(h);
			}
		}catch(Exception e) {
			//height和width都赋了默认值 所以除非height或width是错误的数字，都按照保存的文件处理
			type="4";
		}
		String imgRootPath = FrameworkHelper.getSystemConfig("user.photo_path", System.getProperty("user.dir"));
		// Backslashes become forward slashes so a Windows root joins cleanly with the slash-led
		// relative path.
		imgRootPath = imgRootPath.replace('\\', '/');
		String filePath=null;
		
		// 本地文件不存在时从远程地址下载
			filePath=new StringBuilder().append(imgRootPath).append(path).toString();
			File file=new File(filePath);
			// When the download fails, getUserAvatar returns null, and the method then returns
			// null.
			if(!file.exists()) {
				path = getUserAvatar(path);
			}else {
				path=filePath;
			}
		
		String newFilePath=null;
		if(Utils.notEmpty(path)){
			// Type "4" is also forced above when h or w is not a number.
			if("4".equals(type)) {
				return path;
			}
			String ext  = FileUtil.getFileExtName(path);
			newFilePath=path.substring(0, path.lastIndexOf("."));
			newFilePath=new StringBuilder().append(newFilePath).append(w).append("_").append(h).append(ext).toString();
			File newFile=new File(newFilePath);
			File newFolder=newFile.getParentFile();
			if(!newFolder.exists()){
				newFolder.mkdirs();
			}
			// If writeFile leaves no file, null is returned so downAttach can try its fallback
			// image. For example, "/img/p/man.png" with w=h=50 becomes
			// "<root>/img/p/man50_50.png", provided the extension comes back with its dot.
			if(!newFile.exists()){
				writeFile(path, newFilePath, width, height);
				if(!newFile.exists()){
					return null;
				}
			}
		}
		return newFilePath;
	}
	/**
	 * Static and volatile, so one value is shared by every instance and thread. Each getUserAvatar
	 * call overwrites it with UmsClient's photo base URL before using it.
	 */
	private static volatile String servURL;
	
	/**
	 * Downloads servURL plus path and saves it under the same relative path in the photo root,
	 * creating folders and copying in 8 KB blocks.
	 */
	private String getUserAvatar(String path)throws Exception{
		String url = umsClient.getUserPhoto();
		servURL=url;
		HttpClient httpClient = new DefaultHttpClient();
		try {
		HttpGet getMethod = new HttpGet(servURL + path);
		HttpResponse httpResponse = httpClient.execute(getMethod);
		
		String imgRootPath = FrameworkHelper.getSystemConfig("user.photo_path", System.getProperty("user.dir"));
		imgRootPath = imgRootPath.replace('\\', '/');
		String filePath = null;
		// Only status 200 writes a file and returns its path. Any other status returns null.
		if(httpResponse.getStatusLine().getStatusCode()==200) {
			HttpEntity entity = httpResponse.getEntity();
			
			try (InputStream is = entity.getContent()) {
				filePath=new StringBuilder().append(imgRootPath).append(path).toString();
				File file=new File(filePath);
				
				File folder = file. getParentFile();
				if(!folder.exists()){
					folder.mkdirs();
				}
				try (FileOutputStream fos = new FileOutputStream(file)) {
					byte[] buff = new byte[1024*8];
					int readed = -1;
					while((readed=is.read(buff))>= 0){
						fos.write(buff,0,readed);
					}
				}
			}
		}else {
			// 在地址不对的情况下修改地址
			url = umsClient.getUserPhoto();
			servURL=url;
		}
		getMethod.releaseConnection();
		return filePath;
		} finally {
			// Each call creates its own client and shuts down that client's connection manager
			// here, whether the download succeeded or threw.
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * Scales the image by target over size on its longer side whenever either side exceeds its
	 * bound; smaller images keep their size. For example, 400 by 300 into 135 by 135 gives ratio
	 * 135/400 = 0.3375 and a 135 by 101 result. The output is RGB in the format named by the
	 * extension.
	 */
	public static void writeFile(String src,String dist,float width,float height) throws IOException,ClassCastException{
	    try{
	    	File srcfile=new File(src);
	    	if(!srcfile.exists()) {
	    		return;
	    	}
	    	BufferedImage image = ImageIO.read(srcfile);
	    	double ratio = 1.0; //缩放比例
	    	// When height and width are equal, the width ratio is used.
	    	if ((image.getHeight() >height) ||  
	        image.getWidth() > width) {  
	    		if (image.getHeight() > image.getWidth()) { 
	    			ratio = (height) / image.getHeight();
	    		} else { 
	    			ratio = (width) / image.getWidth();
	    			} 
	    	}
	    	int newWidth = (int) (image.getWidth() * ratio);
	    	int newHeight = (int) (image.getHeight() * ratio);
	    	BufferedImage bfImage = new BufferedImage(newWidth, newHeight,BufferedImage.TYPE_INT_RGB);
	    	bfImage.getGraphics().drawImage(image.getScaledInstance(newWidth, newHeight,Image.SCALE_SMOOTH), 0, 0, null);
	    	// The extension loses its first character, the dot, to give the format name that
	    	// ImageIO.write expects.
	    	String ext =FileUtil.getFileExtName(src);
			if(Utils.notEmpty(ext)&&ext.length()>1) {
				ext=ext.substring(1);
			}
	        try (FileOutputStream os = new FileOutputStream(dist)) {
	        	ImageIO.write(bfImage,ext, os);
	        }
	    }catch (Exception e){
	        // On any exception the stack trace is printed and any partial output is deleted, so
	        // getUserPhoto finds no file and returns null.
	        e.printStackTrace();
	        new File(dist).delete();
	    }
	 }
}
