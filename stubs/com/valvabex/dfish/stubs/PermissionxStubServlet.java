/*
 * STAND-IN, not the real thing: the permission maintenance server (PERMISSIONX) that
 * PermissionxClientJsonImpl calls at {base}/serv/permissionxJson. The real server cannot be had here.
 * Its acts change the categories, operations, resources and grants of PlatformData, which
 * PermissionStubServlet reads; loadVisible* answer the resources a user may see.
 */
package com.valvabex.dfish.stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import com.valvabex.dfish.base.DfishException;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubCategory;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubPermission;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubResource;
import com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.*;
import com.valvabex.dfish.platform.ums.service.UmsType.PubRole;

public class PermissionxStubServlet extends PlatformStubServer {
	private static final long serialVersionUID = 1L;

	protected String servName() {
		return "PERMISSIONX";
	}

	private long maxResOrder(String cateId) {
		long max = 0;
		for (PubResource r : data.resInCate(cateId, false)) {
			max = Math.max(max, r.getResOrder() == null ? 0 : r.getResOrder());
		}
		return max;
	}

	private PubResource addRes(PubResource res, String cateId) {
		res.setResId("r" + data.newId());
		res.setCateId(cateId);
		if (res.getResOrder() == null) {
			res.setResOrder(maxResOrder(cateId) + 1);
		}
		res.setResPath(data.resPath(res));
		data.resources.add(res);
		return res;
	}

	/** puts res in the place of the resource of its id, with the paths of it and those under it */
	private PubResource updateRes(PubResource res) throws DfishException {
		PubResource old = data.res(res.getResId());
		if (old == null) {
			throw new DfishException("资源不存在: " + res.getResId(), "PERMX-404");
		}
		data.resources.set(data.resources.indexOf(old), res);
		res.setResPath(data.resPath(res));
		for (PubResource r : data.sonRes(res.getResId(), true)) {
			r.setResPath(data.resPath(r));
		}
		return res;
	}

	private void deleteOpers(List<PubOperation> opers) {
		for (PubOperation o : opers) {
			data.operations.remove(o);
			for (PubPermission p : new ArrayList<PubPermission>(data.permissions)) {
				if (p.getOperId().equals(o.getOperId())) {
					data.permissions.remove(p);
				}
			}
		}
	}

	/** the resources with those under them (cascade) or, when there are any and no cascade, none */
	private void deleteRes(List<PubResource> res, boolean cascade) throws DfishException {
		List<PubResource> all = new ArrayList<PubResource>();
		for (PubResource r : res) {
			List<PubResource> sons = data.sonRes(r.getResId(), true);
			if (!sons.isEmpty() && !cascade) {
				throw new DfishException("资源下仍有资源: " + r.getResId(), "PERMX-409");
			}
			all.add(r);
			all.addAll(sons);
		}
		for (PubResource r : all) {
			data.resources.remove(r);
			for (PubPermission p : new ArrayList<PubPermission>(data.permissions)) {
				if (p.getResId().equals(r.getResId())) {
					data.permissions.remove(p);
				}
			}
		}
	}

	private void deleteCate(PubCategory c, boolean cascade) throws DfishException {
		if (c == null) {
			return;
		}
		if (!cascade && !(data.opersInCate(c.getCateId()).isEmpty() && data.resInCate(c.getCateId(), false).isEmpty())) {
			throw new DfishException("类别下仍有资源或操作: " + c.getCateCode(), "PERMX-409");
		}
		deleteOpers(data.opersInCate(c.getCateId()));
		deleteRes(data.resInCate(c.getCateId(), false), true);
		data.categories.remove(c);
	}

	/**
	 * Grants each of operIds on resId (and with subRes on the resources under it) to the role (and with
	 * subRole to the roles under it) or to the user; without onlyAdd their other grants there go.
	 */
	private void setPerms(String roleId, String userId, String resId, List<String> operIds, boolean subRole, boolean subRes, boolean onlyAdd) {
		List<String> roleIds = new ArrayList<String>(Collections.singletonList(roleId));
		for (PubRole r : subRole && roleId != null ? data.descendants(roleId, null) : Collections.<PubRole> emptyList()) {
			roleIds.add(r.getRoleId());
		}
		List<String> resIds = new ArrayList<String>(Collections.singletonList(resId));
		for (PubResource r : subRes ? data.sonRes(resId, true) : Collections.<PubResource> emptyList()) {
			resIds.add(r.getResId());
		}
		for (String role : roleIds) {
			for (String res : resIds) {
				if (!onlyAdd) {
					data.revoke(role, userId, res, null);
				}
				for (String oper : operIds) {
					data.grant(role, userId, res, oper);
				}
			}
		}
	}

	private List<String> operIds(String cateCode, String[] codes) {
		List<String> l = new ArrayList<String>();
		for (String code : codes == null ? new String[0] : codes) {
			l.add(data.operId(cateCode, code));
		}
		return l;
	}

	/** [0] the ids (codes) of the resources of the catalog the user may see, [1] those above them */
	@SuppressWarnings("unchecked")
	private Set<String>[] visible(String userId, String catalogCode, String visibleCode, boolean codes) {
		Set<String>[] sets = new Set[] { new LinkedHashSet<String>(), new LinkedHashSet<String>() };
		for (PubResource r : data.resOf(data.userPerms(userId, null, data.operId(null, visibleCode), true), data.cateId(catalogCode))) {
			sets[0].add(codes ? r.getResCode() : r.getResId());
			for (PubResource p = data.res(r.getResParent()); p != null; p = data.res(p.getResParent())) {
				sets[1].add(codes ? p.getResCode() : p.getResId());
			}
		}
		sets[1].removeAll(sets[0]);
		return sets;
	}

	/** rows {resId, resCode, resName, resParent, resOrder}: all of the catalog for a member of adminRoleId */
	private List<Object[]> visibleRows(String userId, String catalogCode, String visibleCode, String adminRoleId, boolean withParents) {
		Set<String>[] sets = visible(userId, catalogCode, visibleCode, false);
		boolean admin = adminRoleId != null && data.isMember(adminRoleId, userId);
		List<Object[]> rows = new ArrayList<Object[]>();
		for (PubResource r : data.resInCate(data.cateId(catalogCode), false)) {
			if (admin || sets[0].contains(r.getResId()) || withParents && sets[1].contains(r.getResId())) {
				rows.add(new Object[] { r.getResId(), r.getResCode(), r.getResName(), r.getResParent(), r.getResOrder() });
			}
		}
		return rows;
	}

	public AddCategoryResponse addCategory(HttpServletRequest req) {
		PubCategory c = in(req, AddCategoryRequest.class).getCategory();
		c.setCateId("c" + data.newId());
		if (c.getCateOrder() == null) {
			c.setCateOrder(getMaxCateOrder(req).getContent() + 1);
		}
		data.categories.add(c);
		return out(new AddCategoryResponse(), c);
	}

	public AddOperationResponse addOperation(HttpServletRequest req) {
		PubOperation o = in(req, AddOperationRequest.class).getOperation();
		o.setOperId("o" + data.newId());
		data.operations.add(o);
		return out(new AddOperationResponse(), o);
	}

	public AddOperationByCodeResponse addOperationByCode(HttpServletRequest req) {
		AddOperationByCodeRequest q = in(req, AddOperationByCodeRequest.class);
		PubOperation o = q.getOperation();
		o.setOperId("o" + data.newId());
		o.setCateId(data.cateId(q.getOperCategoryCode()));
		data.operations.add(o);
		return out(new AddOperationByCodeResponse(), o);
	}

	public AddResourceResponse addResource(HttpServletRequest req) {
		PubResource r = in(req, AddResourceRequest.class).getResource();
		return out(new AddResourceResponse(), addRes(r, r.getCateId()));
	}

	public AddResourceByCodeResponse addResourceByCode(HttpServletRequest req) {
		AddResourceByCodeRequest q = in(req, AddResourceByCodeRequest.class);
		return out(new AddResourceByCodeResponse(), addRes(q.getResource(), data.cateId(q.getResCategoryCode())));
	}

	public AddRolePermissionResponse addRolePermission(HttpServletRequest req) {
		PubPermission p = in(req, AddRolePermissionRequest.class).getPermission();
		data.grant(p.getRoleId(), null, p.getResId(), p.getOperId());
		return new AddRolePermissionResponse();
	}

	public AddRolePermissionByCodeResponse addRolePermissionByCode(HttpServletRequest req) {
		AddRolePermissionByCodeRequest q = in(req, AddRolePermissionByCodeRequest.class);
		setPerms(q.getRoleId(), null, data.resId(q.getResCategoryCode(), q.getResCode()),
				operIds(q.getOperCategoryCode(), new String[] { q.getOperCode() }), q.isSubRole(), false, true);
		return new AddRolePermissionByCodeResponse();
	}

	public AddUserPermissionResponse addUserPermission(HttpServletRequest req) {
		AddUserPermissionRequest q = in(req, AddUserPermissionRequest.class);
		data.grant(null, q.getUserId(), q.getResId(), q.getOperId());
		return new AddUserPermissionResponse();
	}

	public AddUserPermissionByCodeResponse addUserPermissionByCode(HttpServletRequest req) {
		AddUserPermissionByCodeRequest q = in(req, AddUserPermissionByCodeRequest.class);
		data.grant(null, q.getUserId(), data.resId(q.getResCategoryCode(), q.getResCode()), data.operId(q.getOperCategoryCode(), q.getOperCode()));
		return new AddUserPermissionByCodeResponse();
	}

	/** without onlyAdd the grants of toRole become those of fromRole */
	public CopyRolePermissionsResponse copyRolePermissions(HttpServletRequest req) {
		CopyRolePermissionsRequest q = in(req, CopyRolePermissionsRequest.class);
		if (!q.isOnlyAdd()) {
			data.revoke(q.getToRole(), null, null, null);
		}
		for (PubPermission p : data.perms(q.getFromRole(), null, null, null)) {
			data.grant(q.getToRole(), null, p.getResId(), p.getOperId());
		}
		return new CopyRolePermissionsResponse();
	}

	public DeleteCategoryByCodeResponse deleteCategoryByCode(HttpServletRequest req) throws DfishException {
		DeleteCategoryByCodeRequest q = in(req, DeleteCategoryByCodeRequest.class);
		deleteCate(data.cate(null, q.getCateCode()), q.isCascade());
		return new DeleteCategoryByCodeResponse();
	}

	public DeleteCategoryByIdResponse deleteCategoryById(HttpServletRequest req) throws DfishException {
		DeleteCategoryByIdRequest q = in(req, DeleteCategoryByIdRequest.class);
		deleteCate(data.cate(q.getCateId(), null), q.isCascade());
		return new DeleteCategoryByIdResponse();
	}

	public DeleteOperationByCodeResponse deleteOperationByCode(HttpServletRequest req) {
		DeleteOperationByCodeRequest q = in(req, DeleteOperationByCodeRequest.class);
		deleteOpers(Collections.singletonList(data.operByCode(String.valueOf(q.getOperCategoryCode()), q.getOperCode())));
		return new DeleteOperationByCodeResponse();
	}

	public DeleteOperationByIdResponse deleteOperationById(HttpServletRequest req) {
		deleteOpers(Collections.singletonList(data.oper(in(req, DeleteOperationByIdRequest.class).getOperId())));
		return new DeleteOperationByIdResponse();
	}

	public DeleteOperationsByCateCodeResponse deleteOperationsByCateCode(HttpServletRequest req) {
		deleteOpers(data.opersInCate(data.cateId(in(req, DeleteOperationsByCateCodeRequest.class).getCateCode())));
		return new DeleteOperationsByCateCodeResponse();
	}

	public DeleteOperationsByCateIdResponse deleteOperationsByCateId(HttpServletRequest req) {
		deleteOpers(data.opersInCate(String.valueOf(in(req, DeleteOperationsByCateIdRequest.class).getCateId())));
		return new DeleteOperationsByCateIdResponse();
	}

	public DeletePermissionResponse deletePermission(HttpServletRequest req) {
		DeletePermissionRequest q = in(req, DeletePermissionRequest.class);
		data.revoke(String.valueOf(q.getRoleId()), null, String.valueOf(q.getResId()), String.valueOf(q.getOperId()));
		return new DeletePermissionResponse();
	}

	public DeletePermissionByCodeResponse deletePermissionByCode(HttpServletRequest req) {
		DeletePermissionByCodeRequest q = in(req, DeletePermissionByCodeRequest.class);
		data.revoke(String.valueOf(q.getRoleId()), null, data.resId(q.getResCategoryCode(), q.getResCode()), data.operId(q.getOperCategoryCode(), q.getOperCode()));
		return new DeletePermissionByCodeResponse();
	}

	public DeletePermissionsByRoleAndResourceResponse deletePermissionsByRoleAndResource(HttpServletRequest req) {
		DeletePermissionsByRoleAndResourceRequest q = in(req, DeletePermissionsByRoleAndResourceRequest.class);
		data.revoke(String.valueOf(q.getRoleId()), null, String.valueOf(q.getResId()), null);
		return new DeletePermissionsByRoleAndResourceResponse();
	}

	public DeletePermissionsByRoleAndResourceCodeResponse deletePermissionsByRoleAndResourceCode(HttpServletRequest req) {
		DeletePermissionsByRoleAndResourceCodeRequest q = in(req, DeletePermissionsByRoleAndResourceCodeRequest.class);
		data.revoke(String.valueOf(q.getRoleId()), null, data.resId(q.getResCategoryCode(), q.getResCode()), null);
		return new DeletePermissionsByRoleAndResourceCodeResponse();
	}

	public DeletePermissionsByUserAndResourceResponse deletePermissionsByUserAndResource(HttpServletRequest req) {
		DeletePermissionsByUserAndResourceRequest q = in(req, DeletePermissionsByUserAndResourceRequest.class);
		data.revoke(null, String.valueOf(q.getUserId()), String.valueOf(q.getResId()), null);
		return new DeletePermissionsByUserAndResourceResponse();
	}

	public DeletePermissionsByUserAndResourceCodeResponse deletePermissionsByUserAndResourceCode(HttpServletRequest req) {
		DeletePermissionsByUserAndResourceCodeRequest q = in(req, DeletePermissionsByUserAndResourceCodeRequest.class);
		data.revoke(null, String.valueOf(q.getUserId()), data.resId(q.getResCategoryCode(), q.getResCode()), null);
		return new DeletePermissionsByUserAndResourceCodeResponse();
	}

	public DeleteResourceByCodeResponse deleteResourceByCode(HttpServletRequest req) throws DfishException {
		DeleteResourceByCodeRequest q = in(req, DeleteResourceByCodeRequest.class);
		PubResource r = data.resByCode(String.valueOf(q.getResCategoryCode()), q.getResCode());
		deleteRes(r == null ? Collections.<PubResource> emptyList() : Collections.singletonList(r), q.isCascade());
		return new DeleteResourceByCodeResponse();
	}

	public DeleteResourceByIdResponse deleteResourceById(HttpServletRequest req) throws DfishException {
		DeleteResourceByIdRequest q = in(req, DeleteResourceByIdRequest.class);
		PubResource r = data.res(q.getResId());
		deleteRes(r == null ? Collections.<PubResource> emptyList() : Collections.singletonList(r), q.isCascade());
		return new DeleteResourceByIdResponse();
	}

	public DeleteResourcesByCateCodeResponse deleteResourcesByCateCode(HttpServletRequest req) throws DfishException {
		deleteRes(data.resInCate(data.cateId(in(req, DeleteResourcesByCateCodeRequest.class).getCateCode()), false), true);
		return new DeleteResourcesByCateCodeResponse();
	}

	public DeleteResourcesByCateIdResponse deleteResourcesByCateId(HttpServletRequest req) throws DfishException {
		deleteRes(data.resInCate(String.valueOf(in(req, DeleteResourcesByCateIdRequest.class).getCateId()), false), true);
		return new DeleteResourcesByCateIdResponse();
	}

	public FixResourcePathResponse fixResourcePath(HttpServletRequest req) {
		for (PubResource r : data.resources) {
			r.setResPath(data.resPath(r));
		}
		return new FixResourcePathResponse();
	}

	public GetMaxCateOrderResponse getMaxCateOrder(HttpServletRequest req) {
		long max = 0;
		for (PubCategory c : data.categories) {
			max = Math.max(max, c.getCateOrder() == null ? 0 : c.getCateOrder());
		}
		return out(new GetMaxCateOrderResponse(), max);
	}

	public GetMaxResOrderByCateCodeResponse getMaxResOrderByCateCode(HttpServletRequest req) {
		return out(new GetMaxResOrderByCateCodeResponse(), maxResOrder(data.cateId(in(req, GetMaxResOrderByCateCodeRequest.class).getCateCode())));
	}

	public GetMaxResOrderByCateIdResponse getMaxResOrderByCateId(HttpServletRequest req) {
		return out(new GetMaxResOrderByCateIdResponse(), maxResOrder(String.valueOf(in(req, GetMaxResOrderByCateIdRequest.class).getCateId())));
	}

	public SetRolePermissionsResponse setRolePermissions(HttpServletRequest req) {
		SetRolePermissionsRequest q = in(req, SetRolePermissionsRequest.class);
		setPerms(q.getRoleId(), null, q.getResId(), Arrays.asList(q.getOperIds() == null ? new String[0] : q.getOperIds()), q.isSubRole(), q.isSubRes(), q.isOnlyAdd());
		return new SetRolePermissionsResponse();
	}

	public SetRolePermissionsByCodeResponse setRolePermissionsByCode(HttpServletRequest req) {
		SetRolePermissionsByCodeRequest q = in(req, SetRolePermissionsByCodeRequest.class);
		setPerms(q.getRoleId(), null, data.resId(q.getResCategoryCode(), q.getResCode()), operIds(q.getOperCategoryCode(), q.getOperCodes()),
				q.isSubRole(), q.isSubRes(), q.isOnlyAdd());
		return new SetRolePermissionsByCodeResponse();
	}

	public SetUserPermissionsResponse setUserPermissions(HttpServletRequest req) {
		SetUserPermissionsRequest q = in(req, SetUserPermissionsRequest.class);
		setPerms(null, q.getUserId(), q.getResId(), Arrays.asList(q.getOperIds() == null ? new String[0] : q.getOperIds()), false, q.isSubRes(), q.isOnlyAdd());
		return new SetUserPermissionsResponse();
	}

	public SetUserPermissionsByCodeResponse setUserPermissionsByCode(HttpServletRequest req) {
		SetUserPermissionsByCodeRequest q = in(req, SetUserPermissionsByCodeRequest.class);
		setPerms(null, q.getUserId(), data.resId(q.getResCategoryCode(), q.getResCode()), operIds(q.getOperCategoryCode(), q.getOperCodes()),
				false, q.isSubRes(), q.isOnlyAdd());
		return new SetUserPermissionsByCodeResponse();
	}

	public UpdateCategoryResponse updateCategory(HttpServletRequest req) {
		PubCategory c = in(req, UpdateCategoryRequest.class).getCategory();
		PubCategory old = data.cate(c.getCateId(), null);
		if (old != null) {
			data.categories.set(data.categories.indexOf(old), c);
		}
		return new UpdateCategoryResponse();
	}

	/** the category of the same code takes the new fields, keeping its id */
	public UpdateCategoryByCodeResponse updateCategoryByCode(HttpServletRequest req) {
		PubCategory c = in(req, UpdateCategoryByCodeRequest.class).getCategory();
		PubCategory old = data.cate(null, c.getCateCode());
		if (old != null) {
			c.setCateId(old.getCateId());
			data.categories.set(data.categories.indexOf(old), c);
		}
		return new UpdateCategoryByCodeResponse();
	}

	public UpdateOperationResponse updateOperation(HttpServletRequest req) {
		PubOperation o = in(req, UpdateOperationRequest.class).getOperation();
		PubOperation old = data.oper(o.getOperId());
		if (old != null) {
			data.operations.set(data.operations.indexOf(old), o);
		}
		return new UpdateOperationResponse();
	}

	public UpdateOperationByCodeResponse updateOperationByCode(HttpServletRequest req) {
		UpdateOperationByCodeRequest q = in(req, UpdateOperationByCodeRequest.class);
		PubOperation o = q.getOperation();
		PubOperation old = data.operByCode(String.valueOf(q.getOperCategoryCode()), o.getOperCode());
		if (old != null) {
			o.setOperId(old.getOperId());
			o.setCateId(old.getCateId());
			data.operations.set(data.operations.indexOf(old), o);
		}
		return new UpdateOperationByCodeResponse();
	}

	public UpdateResourceResponse updateResource(HttpServletRequest req) throws DfishException {
		return out(new UpdateResourceResponse(), updateRes(in(req, UpdateResourceRequest.class).getResource()));
	}

	public UpdateResourceByCodeResponse updateResourceByCode(HttpServletRequest req) throws DfishException {
		UpdateResourceByCodeRequest q = in(req, UpdateResourceByCodeRequest.class);
		PubResource r = q.getResource();
		PubResource old = data.resByCode(String.valueOf(q.getResCategoryCode()), r.getResCode());
		r.setResId(old == null ? null : old.getResId());
		r.setCateId(old == null ? null : old.getCateId());
		return out(new UpdateResourceByCodeResponse(), updateRes(r));
	}

	public LoadVisibleResIdResponse loadVisibleResId(HttpServletRequest req) {
		LoadVisibleResIdRequest q = in(req, LoadVisibleResIdRequest.class);
		return out(new LoadVisibleResIdResponse(), visible(q.getUserId(), q.getCatalogCode(), q.getVisibleCode(), false));
	}

	public LoadVisibleResCodeResponse loadVisibleResCode(HttpServletRequest req) {
		LoadVisibleResCodeRequest q = in(req, LoadVisibleResCodeRequest.class);
		return out(new LoadVisibleResCodeResponse(), visible(q.getUserId(), q.getCatalogCode(), q.getVisibleCode(), true));
	}

	public LoadVisibleResDataResponse loadVisibleResData(HttpServletRequest req) {
		LoadVisibleResDataRequest q = in(req, LoadVisibleResDataRequest.class);
		return out(new LoadVisibleResDataResponse(), visibleRows(q.getUserId(), q.getCatalogCode(), q.getVisibleCode(), q.getAdminRoleId(), false));
	}

	/** as loadVisibleResData, with the resources above them that a menu needs to reach them */
	public LoadVisibleMenuDataResponse loadVisibleMenuData(HttpServletRequest req) {
		LoadVisibleMenuDataRequest q = in(req, LoadVisibleMenuDataRequest.class);
		return out(new LoadVisibleMenuDataResponse(), visibleRows(q.getUserId(), q.getCatalogCode(), q.getVisibleCode(), q.getAdminRoleId(), true));
	}
}
