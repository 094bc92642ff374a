/*
 * STAND-IN, not the real thing: the permission server (PERMISSION) that PermissionClientJsonImpl calls
 * at {base}/serv/permissionJson. The real server cannot be had here. It answers every read of the
 * client from the categories, operations, resources and grants of PlatformData; a user holds the
 * grants made to the user and to every role the user is in (PermissionxStubServlet makes them).
 */
package com.valvabex.dfish.stubs;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import com.valvabex.dfish.platform.permission.service.PermissionType.PubPermission;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubResource;
import com.valvabex.dfish.platform.permission.service.impl.PermissionJsonType.*;
import com.valvabex.dfish.platform.ums.service.UmsType.PubRole;
import com.valvabex.dfish.platform.ums.service.UmsType.PubUser;

public class PermissionStubServlet extends PlatformStubServer {
	private static final long serialVersionUID = 1L;

	protected String servName() {
		return "PERMISSION";
	}

	/** the role's grants, and with inherit those of the roles above it */
	private List<PubPermission> rolePerms(String roleId, String resId, boolean inherit) {
		List<PubPermission> l = data.perms(roleId, null, resId, null);
		PubRole r = data.role(roleId);
		if (inherit && r != null && !data.isTop(r)) {
			l.addAll(rolePerms(r.getRoleParent(), resId, true));
		}
		return l;
	}

	private List<String> cateCodes(Set<String> cateIds) {
		List<String> l = new ArrayList<String>();
		for (String id : cateIds) {
			l.add(data.cate(id, null).getCateCode());
		}
		return l;
	}

	public DoesRoleHasPermissionResponse doesRoleHasPermission(HttpServletRequest req) {
		DoesRoleHasPermissionRequest q = in(req, DoesRoleHasPermissionRequest.class);
		return out(new DoesRoleHasPermissionResponse(), !data.perms(q.getRoleId(), null, q.getResId(), q.getOperId()).isEmpty());
	}

	public DoesRoleHasPermissionByCodeResponse doesRoleHasPermissionByCode(HttpServletRequest req) {
		DoesRoleHasPermissionByCodeRequest q = in(req, DoesRoleHasPermissionByCodeRequest.class);
		return out(new DoesRoleHasPermissionByCodeResponse(), !data.perms(q.getRoleId(), null,
				data.resId(q.getResCategoryCode(), q.getResCode()), data.operId(q.getOperCategoryCode(), q.getOperCode())).isEmpty());
	}

	public DoesUserHasPermissionResponse doesUserHasPermission(HttpServletRequest req) {
		DoesUserHasPermissionRequest q = in(req, DoesUserHasPermissionRequest.class);
		return out(new DoesUserHasPermissionResponse(), !data.userPerms(q.getUserId(), q.getResId(), q.getOperId(), true).isEmpty());
	}

	public DoesUserHasPermissionByCodeResponse doesUserHasPermissionByCode(HttpServletRequest req) {
		DoesUserHasPermissionByCodeRequest q = in(req, DoesUserHasPermissionByCodeRequest.class);
		return out(new DoesUserHasPermissionByCodeResponse(), !data.userPerms(q.getUserId(),
				data.resId(q.getResCategoryCode(), q.getResCode()), data.operId(q.getOperCategoryCode(), q.getOperCode()), true).isEmpty());
	}

	/** the resource and the operation by their codes in any category */
	public DoesRoleHasPermissionByCodesResponse doesRoleHasPermissionByCodes(HttpServletRequest req) {
		DoesRoleHasPermissionByCodesRequest q = in(req, DoesRoleHasPermissionByCodesRequest.class);
		return out(new DoesRoleHasPermissionByCodesResponse(), !data.perms(q.getRoleId(), null,
				data.resId(null, q.getResCode()), data.operId(null, q.getOperCode())).isEmpty());
	}

	public DoesUserHasPermissionByCodeResponse doesUserHasPermissionByCodes(HttpServletRequest req) {
		DoesUserHasPermissionByCodesRequest q = in(req, DoesUserHasPermissionByCodesRequest.class);
		return out(new DoesUserHasPermissionByCodeResponse(), !data.userPerms(q.getUserId(),
				data.resId(null, q.getResCode()), data.operId(null, q.getOperCode()), true).isEmpty());
	}

	public FindCategorysResponse findCategorys(HttpServletRequest req) {
		return out(new FindCategorysResponse(), data.categories, in(req, FindCategorysRequest.class).getPage());
	}

	/** the codes of the categories that hold operations */
	public FindOperCategorysResponse findOperCategorys(HttpServletRequest req) {
		Set<String> ids = new LinkedHashSet<String>();
		for (com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation o : data.operations) {
			ids.add(o.getCateId());
		}
		return out(new FindOperCategorysResponse(), cateCodes(ids));
	}

	/** the codes of the categories that hold resources */
	public FindResCategorysResponse findResCategorys(HttpServletRequest req) {
		Set<String> ids = new LinkedHashSet<String>();
		for (PubResource r : data.resources) {
			ids.add(r.getCateId());
		}
		return out(new FindResCategorysResponse(), cateCodes(ids));
	}

	public FindOperationsResponse findOperations(HttpServletRequest req) {
		return out(new FindOperationsResponse(), data.operations, in(req, FindOperationsRequest.class).getPage());
	}

	public FindOperationsByCateCodeResponse findOperationsByCateCode(HttpServletRequest req) {
		FindOperationsByCateCodeRequest q = in(req, FindOperationsByCateCodeRequest.class);
		return out(new FindOperationsByCateCodeResponse(), data.opersInCate(data.cateId(q.getCateCode())), q.getPage());
	}

	public FindOperationsByCateIdResponse findOperationsByCateId(HttpServletRequest req) {
		FindOperationsByCateIdRequest q = in(req, FindOperationsByCateIdRequest.class);
		return out(new FindOperationsByCateIdResponse(), data.opersInCate(q.getCateId() == null ? "-" : q.getCateId()), q.getPage());
	}

	public FindOperationsByRoleResponse findOperationsByRole(HttpServletRequest req) {
		FindOperationsByRoleRequest q = in(req, FindOperationsByRoleRequest.class);
		return out(new FindOperationsByRoleResponse(), data.opersOf(rolePerms(q.getRoleId(), q.getResId(), q.isInherit())), q.getPage());
	}

	public FindOperationsByRoleAndResourceCodeResponse findOperationsByRoleAndResourceCode(HttpServletRequest req) {
		FindOperationsByRoleAndResourceCodeRequest q = in(req, FindOperationsByRoleAndResourceCodeRequest.class);
		return out(new FindOperationsByRoleAndResourceCodeResponse(),
				data.opersOf(rolePerms(q.getRoleId(), data.resId(q.getResCategoryCode(), q.getResCode()), q.isInherit())), q.getPage());
	}

	/** inherit: with the grants of the user's roles */
	public FindOperationsByUserResponse findOperationsByUser(HttpServletRequest req) {
		FindOperationsByUserRequest q = in(req, FindOperationsByUserRequest.class);
		return out(new FindOperationsByUserResponse(), data.opersOf(data.userPerms(q.getUserId(), q.getResId(), null, q.isInherit())), q.getPage());
	}

	public FindOperationsByUserAndResourceCodeResponse findOperationsByUserAndResourceCode(HttpServletRequest req) {
		FindOperationsByUserAndResourceCodeRequest q = in(req, FindOperationsByUserAndResourceCodeRequest.class);
		return out(new FindOperationsByUserAndResourceCodeResponse(),
				data.opersOf(data.userPerms(q.getUserId(), data.resId(q.getResCategoryCode(), q.getResCode()), null, q.isInherit())), q.getPage());
	}

	private List<PubPermission> permsOn(String resId) {
		List<PubPermission> l = new ArrayList<PubPermission>();
		for (PubPermission p : data.permissions) {
			if (p.getResId().equals(resId)) {
				l.add(p);
			}
		}
		return l;
	}

	public FindPermissionsByResIdResponse findPermissionsByResId(HttpServletRequest req) {
		FindPermissionsByResIdRequest q = in(req, FindPermissionsByResIdRequest.class);
		return out(new FindPermissionsByResIdResponse(), permsOn(q.getResId()), q.getPage());
	}

	public FindPermissionsByResCodeResponse findPermissionsByResCode(HttpServletRequest req) {
		FindPermissionsByResCodeRequest q = in(req, FindPermissionsByResCodeRequest.class);
		return out(new FindPermissionsByResCodeResponse(), permsOn(data.resId(q.getResCategoryCode(), q.getResCode())), q.getPage());
	}

	/** the resources of the category on which the user may do the operation */
	public FindPrivilegedResourcesResponse findPrivilegedResources(HttpServletRequest req) {
		FindPrivilegedResourcesRequest q = in(req, FindPrivilegedResourcesRequest.class);
		return out(new FindPrivilegedResourcesResponse(),
				data.resOf(data.userPerms(q.getUserId(), null, q.getOperId() == null ? "-" : q.getOperId(), true), q.getResCategoryId()));
	}

	public FindPrivilegedResourcesByCodeResponse findPrivilegedResourcesByCode(HttpServletRequest req) {
		FindPrivilegedResourcesByCodeRequest q = in(req, FindPrivilegedResourcesByCodeRequest.class);
		return out(new FindPrivilegedResourcesByCodeResponse(), data.resOf(data.userPerms(q.getUserId(), null,
				data.operId(q.getOperCategoryCode(), q.getOperCode()), true), data.cateId(q.getResCategoryCode())));
	}

	public FindResourcesByCateCodeResponse findResourcesByCateCode(HttpServletRequest req) {
		FindResourcesByCateCodeRequest q = in(req, FindResourcesByCateCodeRequest.class);
		return out(new FindResourcesByCateCodeResponse(), data.resInCate(data.cateId(q.getCateCode()), false), q.getPage());
	}

	public FindResourcesByCateIdResponse findResourcesByCateId(HttpServletRequest req) {
		FindResourcesByCateIdRequest q = in(req, FindResourcesByCateIdRequest.class);
		return out(new FindResourcesByCateIdResponse(), data.resInCate(String.valueOf(q.getCateId()), false), q.getPage());
	}

	/** the resources whose name holds subName */
	public FindResourcesBySubNameResponse findResourcesBySubName(HttpServletRequest req) {
		FindResourcesBySubNameRequest q = in(req, FindResourcesBySubNameRequest.class);
		List<PubResource> l = new ArrayList<PubResource>();
		for (PubResource r : data.resources) {
			if (r.getResName().contains(String.valueOf(q.getSubName()))) {
				l.add(r);
			}
		}
		return out(new FindResourcesBySubNameResponse(), l, q.getPage());
	}

	public FindSonResourcesByCodeResponse findSonResourcesByCode(HttpServletRequest req) {
		FindSonResourcesByCodeRequest q = in(req, FindSonResourcesByCodeRequest.class);
		return out(new FindSonResourcesByCodeResponse(), data.sonRes(data.resId(q.getResCategoryCode(), q.getResCode()), q.isCascade()));
	}

	public FindSonResourcesByIdResponse findSonResourcesById(HttpServletRequest req) {
		FindSonResourcesByIdRequest q = in(req, FindSonResourcesByIdRequest.class);
		return out(new FindSonResourcesByIdResponse(), data.sonRes(String.valueOf(q.getResId()), q.isCascade()));
	}

	public FindTopResourcesByCateCodeResponse findTopResourcesByCateCode(HttpServletRequest req) {
		return out(new FindTopResourcesByCateCodeResponse(), data.resInCate(data.cateId(in(req, FindTopResourcesByCateCodeRequest.class).getCateCode()), true));
	}

	public FindTopResourcesByCateIdReponse findTopResourcesByCateId(HttpServletRequest req) {
		return out(new FindTopResourcesByCateIdReponse(), data.resInCate(String.valueOf(in(req, FindTopResourcesByCateIdRequest.class).getCateId()), true));
	}

	public GetCategoryByCodeResponse getCategoryByCode(HttpServletRequest req) {
		return out(new GetCategoryByCodeResponse(), data.cate(null, in(req, GetCategoryByCodeRequest.class).getCateCode()));
	}

	public GetCategoryByIdResponse getCategoryById(HttpServletRequest req) {
		return out(new GetCategoryByIdResponse(), data.cate(in(req, GetCategoryByIdRequest.class).getCateId(), null));
	}

	public GetOperationByCodeResponse getOperationByCode(HttpServletRequest req) {
		GetOperationByCodeRequest q = in(req, GetOperationByCodeRequest.class);
		return out(new GetOperationByCodeResponse(), data.operByCode(String.valueOf(q.getOperCategoryCode()), q.getOperCode()));
	}

	public GetOperationByIdResponse getOperationById(HttpServletRequest req) {
		return out(new GetOperationByIdResponse(), data.oper(in(req, GetOperationByIdRequest.class).getOperId()));
	}

	public GetResourceByCodeResponse getResourceByCode(HttpServletRequest req) {
		GetResourceByCodeRequest q = in(req, GetResourceByCodeRequest.class);
		return out(new GetResourceByCodeResponse(), data.resByCode(String.valueOf(q.getResCategoryCode()), q.getResCode()));
	}

	public GetResourceByIdResponse getResourceById(HttpServletRequest req) {
		return out(new GetResourceByIdResponse(), data.res(in(req, GetResourceByIdRequest.class).getResId()));
	}

	public HasSonResourceByIdResponse hasSonResourceById(HttpServletRequest req) {
		return out(new HasSonResourceByIdResponse(), !data.sonRes(String.valueOf(in(req, HasSonResourceByIdRequest.class).getResId()), false).isEmpty());
	}

	public HasSonResourceByCodeResponse hasSonResourceByCode(HttpServletRequest req) {
		HasSonResourceByCodeRequest q = in(req, HasSonResourceByCodeRequest.class);
		return out(new HasSonResourceByCodeResponse(), !data.sonRes(data.resId(q.getResCategoryCode(), q.getResCode()), false).isEmpty());
	}

	/** the roles granted the operation on the resource; usableOnly: those in use */
	public GetPermitRolesResponse getPermitRoles(HttpServletRequest req) {
		GetPermitRolesRequest q = in(req, GetPermitRolesRequest.class);
		Set<String> l = new LinkedHashSet<String>();
		for (PubPermission p : permsOn(q.getResId())) {
			PubRole r = p.getRoleId() == null ? null : data.role(p.getRoleId());
			if (p.getOperId().equals(q.getOperId()) && r != null && (!q.isUsableOnly() || "1".equals(r.getUsableFlag()))) {
				l.add(r.getRoleId());
			}
		}
		return out(new GetPermitRolesResponse(), new ArrayList<String>(l));
	}

	/** the users granted the operation on the resource, themselves or through a role; usableOnly: those in use */
	public GetPermitUsersResponse getPermitUsers(HttpServletRequest req) {
		GetPermitUsersRequest q = in(req, GetPermitUsersRequest.class);
		Set<String> l = new LinkedHashSet<String>();
		for (PubUser u : data.users) {
			if (!data.userPerms(u.getUserId(), q.getResId(), q.getOperId(), true).isEmpty() && (!q.isUsableOnly() || "1".equals(u.getUserStatus()))) {
				l.add(u.getUserId());
			}
		}
		return out(new GetPermitUsersResponse(), new ArrayList<String>(l));
	}

	public FindPubResourceByCateAndResCodeResponse findPubResourceByCateAndResCode(HttpServletRequest req) {
		FindPubResourceByCateAndResCodeRequest q = in(req, FindPubResourceByCateAndResCodeRequest.class);
		return out(new FindPubResourceByCateAndResCodeResponse(), data.resByCode(String.valueOf(q.getCateCode()), q.getResCode()));
	}

	/** the resources of the category on which the user may do the operation (by its code) */
	public FindResByUserIdAndCodeResponse findResByUserIdAndCode(HttpServletRequest req) {
		FindResByUserIdAndCodeRequest q = in(req, FindResByUserIdAndCodeRequest.class);
		return out(new FindResByUserIdAndCodeResponse(),
				data.resOf(data.userPerms(q.getUserId(), null, data.operId(null, q.getOperCode()), true), data.cateId(q.getCateCode())));
	}
}
