/*
 * Acts as a remote client for permission queries. Each method copies its arguments into a matching
 * request object from PermissionJsonType and hands it to the inherited doSend, together with the
 * fixed path "/serv/permissionJson", a remote name string and a response class. It then casts
 * whatever doSend returns to the interface's return type. No fields are kept between calls and no
 * method calls another, so calls can come in any order. Arguments are not checked here, so nulls
 * and empty strings go into the request exactly as given.
 */
package com.valvabex.dfish.platform.permission.service.impl;

import com.valvabex.dfish.base.Page;
import com.valvabex.dfish.platform.permission.service.PermissionClient;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubCategory;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubPermission;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubResource;
import com.valvabex.dfish.platform.util.json.AbstractJsonClient;

import java.util.List;

/**
 * 权限接口客户端实现
 */
public class PermissionClientJsonImpl extends AbstractJsonClient implements PermissionClient {

	/**
	 * Returns a fixed string that is the same for every call; no request data affects it.
	 */
	@Override
	public String getServName() {
		return "PERMISSION";
	}

	@Override
	public boolean doesRoleHasPermission(String roleId, String resId, String operId) throws Exception {
		// Identifies the resource and the operation by id; the three ids go into the request
		// unchanged.
		PermissionJsonType.DoesRoleHasPermissionRequest content = new PermissionJsonType.DoesRoleHasPermissionRequest();
		content.setRoleId(roleId);
		content.setResId(resId);
		content.setOperId(operId);


		// The reply is cast to Boolean and then unboxed to boolean. A null from doSend therefore
		// ends in a NullPointerException rather than false, and a reply of another type ends in a
		// ClassCastException.
		return (Boolean)super.doSend("/serv/permissionJson","doesRoleHasPermission",content,PermissionJsonType.DoesRoleHasPermissionResponse.class);
	}

	@Override
	public boolean doesRoleHasPermissionByCode(String roleId, String resCategoryCode, String resCode,
			String operCategoryCode, String operCode) throws Exception {
		// Resource and operation are each named by a category code plus a code instead of an id.
		// Since all five parameters are Strings, callers must keep the order resCategoryCode,
		// resCode, operCategoryCode, operCode; a swap still compiles.
		PermissionJsonType.DoesRoleHasPermissionByCodeRequest content = new PermissionJsonType.DoesRoleHasPermissionByCodeRequest();
		content.setRoleId(roleId);
		content.setResCategoryCode(resCategoryCode);
		content.setResCode(resCode);
		content.setOperCategoryCode(operCategoryCode);
		content.setOperCode(operCode);


		return (Boolean)super.doSend("/serv/permissionJson","doesRoleHasPermissionByCode",content,PermissionJsonType.DoesRoleHasPermissionByCodeResponse.class);
	}

	@Override
	public boolean doesUserHasPermission(String userId, String resId, String operId) throws Exception {
		// Mirrors doesRoleHasPermission with a user id in place of a role id; only the request
		// type and the remote name differ.
		PermissionJsonType.DoesUserHasPermissionRequest content = new PermissionJsonType.DoesUserHasPermissionRequest();
		content.setUserId(userId);
		content.setResId(resId);
		content.setOperId(operId);


		return (Boolean)super.doSend("/serv/permissionJson","doesUserHasPermission",content,PermissionJsonType.DoesUserHasPermissionResponse.class);
	}

	@Override
	public boolean doesUserHasPermissionByCode(String userId, String resCategoryCode, String resCode,
			String operCategoryCode, String operCode) throws Exception {
		// Same five-code lookup as the role version, keyed by user id.
		PermissionJsonType.DoesUserHasPermissionByCodeRequest content = new PermissionJsonType.DoesUserHasPermissionByCodeRequest();
		content.setUserId(userId);
		content.setResCategoryCode(resCategoryCode);
		content.setResCode(resCode);
		content.setOperCategoryCode(operCategoryCode);
		content.setOperCode(operCode);


		return (Boolean)super.doSend("/serv/permissionJson","doesUserHasPermissionByCode",content,PermissionJsonType.DoesUserHasPermissionByCodeResponse.class);
	}

	@Override
	public List<PubCategory> findCategorys(Page page) throws Exception {
		PermissionJsonType.FindCategorysRequest content = new PermissionJsonType.FindCategorysRequest();
		// The Page goes into the request untouched, including when it is null; this client does no
		// paging of its own.
		content.setPage(page);


		// The cast to List<PubCategory> is unchecked, so only the List type is tested here; an
		// element of another type would fail later, where the caller reads it.
		return (List<PubCategory>)super.doSend("/serv/permissionJson","findCategorys",content,PermissionJsonType.FindCategorysResponse.class);
	}

	@Override
	public List<String> findOperCategorys() throws Exception {
		// The request has no fields to set, but an empty request object is still built and passed
		// as the content argument.
		PermissionJsonType.FindOperCategorysRequest content = new PermissionJsonType.FindOperCategorysRequest();
		
		return (List<String>)super.doSend("/serv/permissionJson","findOperCategorys",content,PermissionJsonType.FindOperCategorysResponse.class);
	}

	@Override
	public List<PubOperation> findOperations(Page page) throws Exception {
		PermissionJsonType.FindOperationsRequest content = new PermissionJsonType.FindOperationsRequest();
		content.setPage(page);


		return (List<PubOperation>)super.doSend("/serv/permissionJson","findOperations",content,PermissionJsonType.FindOperationsResponse.class);
	}

	@Override
	public List<PubOperation> findOperationsByCateCode(Page page, String cateCode) throws Exception {
		// Paired with findOperationsByCateId below. The two calls differ only in whether the
		// category is given by code or by id, and in their request type and remote name.
		PermissionJsonType.FindOperationsByCateCodeRequest content = new PermissionJsonType.FindOperationsByCateCodeRequest();
		content.setCateCode(cateCode);
		content.setPage(page);


		return (List<PubOperation>)super.doSend("/serv/permissionJson","findOperationsByCateCode",content,PermissionJsonType.FindOperationsByCateCodeResponse.class);
	}

	@Override
	public List<PubOperation> findOperationsByCateId(Page page, String cateId) throws Exception {
		PermissionJsonType.FindOperationsByCateIdRequest content = new PermissionJsonType.FindOperationsByCateIdRequest();
		content.setCateId(cateId);
		content.setPage(page);


		return (List<PubOperation>)super.doSend("/serv/permissionJson","findOperationsByCateId",content,PermissionJsonType.FindOperationsByCateIdResponse.class);
	}

	@Override
	public List<PubOperation> findOperationsByRole(Page page, String roleId, String resId, boolean inherit)
			throws Exception {
		// The inherit flag goes out as a plain boolean; this client never applies it to the
		// returned list itself.
		PermissionJsonType.FindOperationsByRoleRequest content = new PermissionJsonType.FindOperationsByRoleRequest();
		content.setRoleId(roleId);
		content.setResId(resId);
		content.setInherit(inherit);
		content.setPage(page);


		return (List<PubOperation>)super.doSend("/serv/permissionJson","findOperationsByRole",content,PermissionJsonType.FindOperationsByRoleResponse.class);
	}

	@Override
	public List<PubOperation> findOperationsByRoleAndResourceCode(Page page, String roleId, String resCategoryCode,
			String resCode, boolean inherit) throws Exception {
		// Identifies the resource by category code plus resource code instead of resId; the
		// inherit flag and page are sent as in findOperationsByRole.
		PermissionJsonType.FindOperationsByRoleAndResourceCodeRequest content = new PermissionJsonType.FindOperationsByRoleAndResourceCodeRequest();
		content.setRoleId(roleId);
		content.setResCategoryCode(resCategoryCode);
		content.setResCode(resCode);
		content.setInherit(inherit);
		content.setPage(page);


		return (List<PubOperation>)super.doSend("/serv/permissionJson","findOperationsByRoleAndResourceCode",content,PermissionJsonType.FindOperationsByRoleAndResourceCodeResponse.class);
	}

	@Override
	public List<PubOperation> findOperationsByUser(Page page, String userId, String resId, boolean inherit)
			throws Exception {
		// User counterpart of findOperationsByRole, with the same resId, inherit and page fields.
		PermissionJsonType.FindOperationsByUserRequest content = new PermissionJsonType.FindOperationsByUserRequest();
		content.setUserId(userId);
		content.setResId(resId);
		content.setInherit(inherit);
		content.setPage(page);


		return (List<PubOperation>)super.doSend("/serv/permissionJson","findOperationsByUser",content,PermissionJsonType.FindOperationsByUserResponse.class);
	}

	@Override
	public List<PubOperation> findOperationsByUserAndResourceCode(Page page, String userId, String resCategoryCode,
			String resCode, boolean inherit) throws Exception {
		// User counterpart of findOperationsByRoleAndResourceCode; same field set, with userId in
		// place of roleId.
		PermissionJsonType.FindOperationsByUserAndResourceCodeRequest content = new PermissionJsonType.FindOperationsByUserAndResourceCodeRequest();
		content.setUserId(userId);
		content.setResCategoryCode(resCategoryCode);
		content.setResCode(resCode);
		content.setInherit(inherit);
		content.setPage(page);


		return (List<PubOperation>)super.doSend("/serv/permissionJson","findOperationsByUserAndResourceCode",content,PermissionJsonType.FindOperationsByUserAndResourceCodeResponse.class);
	}

	@Override
	public List<PubPermission> findPermissionsByResId(Page page, String resId) throws Exception {
		// Permissions are looked up by resource id alone; no role or user narrows the request.
		PermissionJsonType.FindPermissionsByResIdRequest content = new PermissionJsonType.FindPermissionsByResIdRequest();
		content.setResId(resId);
		content.setPage(page);


		return (List<PubPermission>)super.doSend("/serv/permissionJson","findPermissionsByResId",content,PermissionJsonType.FindPermissionsByResIdResponse.class);
	}

	@Override
	public List<PubPermission> findPermissionsByResCode(Page page, String resCategoryCode, String resCode)
			throws Exception {
		// Same query as findPermissionsByResId, but the resource is named by its category code and
		// code.
		PermissionJsonType.FindPermissionsByResCodeRequest content = new PermissionJsonType.FindPermissionsByResCodeRequest();
		content.setResCategoryCode(resCategoryCode);
		content.setResCode(resCode);
		content.setPage(page);


		return (List<PubPermission>)super.doSend("/serv/permissionJson","findPermissionsByResCode",content,PermissionJsonType.FindPermissionsByResCodeResponse.class);
	}

	@Override
	public List<PubResource> findPrivilegedResources(String userId, String resCategoryId, String operId)
			throws Exception {
		// Mixes keys: the user by id, the resource category by id and the operation by id. No
		// single resource is named, so the reply can hold many resources.
		PermissionJsonType.FindPrivilegedResourcesRequest content = new PermissionJsonType.FindPrivilegedResourcesRequest();
		content.setUserId(userId);
		content.setResCategoryId(resCategoryId);
		content.setOperId(operId);


		return (List<PubResource>)super.doSend("/serv/permissionJson","findPrivilegedResources",content,PermissionJsonType.FindPrivilegedResourcesResponse.class);
	}

	@Override
	public List<PubResource> findPrivilegedResourcesByCode(String userId, String resCategoryCode,
			String operCategoryCode, String operCode) throws Exception {
		// The by-code form takes no resource code, only the resource category code, and names the
		// operation by its category code and code.
		PermissionJsonType.FindPrivilegedResourcesByCodeRequest content = new PermissionJsonType.FindPrivilegedResourcesByCodeRequest();
		content.setUserId(userId);
		content.setResCategoryCode(resCategoryCode);
		content.setOperCategoryCode(operCategoryCode);
		content.setOperCode(operCode);


		return (List<PubResource>)super.doSend("/serv/permissionJson","findPrivilegedResourcesByCode",content,PermissionJsonType.FindPrivilegedResourcesByCodeResponse.class);
	}

	@Override
	public List<String> findResCategorys() throws Exception {
		// Like findOperCategorys, this sends an empty request and expects a list of Strings back.
		PermissionJsonType.FindResCategorysRequest content = new PermissionJsonType.FindResCategorysRequest();
		
		return (List<String>)super.doSend("/serv/permissionJson","findResCategorys",content,PermissionJsonType.FindResCategorysResponse.class);
	}

	@Override
	public List<PubResource> findResourcesByCateCode(Page page, String cateCode) throws Exception {
		// Resources by category code, paged; the id-based form follows with the same shape.
		PermissionJsonType.FindResourcesByCateCodeRequest content = new PermissionJsonType.FindResourcesByCateCodeRequest();
		content.setCateCode(cateCode);
		content.setPage(page);


		return (List<PubResource>)super.doSend("/serv/permissionJson","findResourcesByCateCode",content,PermissionJsonType.FindResourcesByCateCodeResponse.class);
	}

	@Override
	public List<PubResource> findResourcesByCateId(Page page, String cateId) throws Exception {
		PermissionJsonType.FindResourcesByCateIdRequest content = new PermissionJsonType.FindResourcesByCateIdRequest();
		content.setCateId(cateId);
		content.setPage(page);


		return (List<PubResource>)super.doSend("/serv/permissionJson","findResourcesByCateId",content,PermissionJsonType.FindResourcesByCateIdResponse.class);
	}

	@Override
	public List<PubResource> findResourcesBySubName(Page page, String subName) throws Exception {
		// The sub-name text is sent exactly as given, with no trimming or case change.
		PermissionJsonType.FindResourcesBySubNameRequest content = new PermissionJsonType.FindResourcesBySubNameRequest();
		content.setSubName(subName);
		content.setPage(page);


		return (List<PubResource>)super.doSend("/serv/permissionJson","findResourcesBySubName",content,PermissionJsonType.FindResourcesBySubNameResponse.class);
	}

	@Override
	public List<PubResource> findSonResourcesByCode(String resCategoryCode, String resCode, boolean cascade)
			throws Exception {
		// The setters run in a different order from the parameters. Only the pairing matters here:
		// each argument goes to the setter with its own name.
		PermissionJsonType.FindSonResourcesByCodeRequest content = new PermissionJsonType.FindSonResourcesByCodeRequest();
		content.setResCode(resCode);
		content.setResCategoryCode(resCategoryCode);
		// The cascade flag goes out as a plain boolean; this client never walks the resource tree
		// itself.
		content.setCascade(cascade);


		return (List<PubResource>)super.doSend("/serv/permissionJson","findSonResourcesByCode",content,PermissionJsonType.FindSonResourcesByCodeResponse.class);
	}

	@Override
	public List<PubResource> findSonResourcesById(String resId, boolean cascade) throws Exception {
		// Id-based form of findSonResourcesByCode, with the same cascade flag.
		PermissionJsonType.FindSonResourcesByIdRequest content = new PermissionJsonType.FindSonResourcesByIdRequest();
		content.setResId(resId);
		content.setCascade(cascade);


		return (List<PubResource>)super.doSend("/serv/permissionJson","findSonResourcesById",content,PermissionJsonType.FindSonResourcesByIdResponse.class);
	}

	@Override
	public List<PubResource> findTopResourcesByCateCode(String cateCode) throws Exception {
		// Takes no Page, so unlike findResourcesByCateCode this request carries no paging.
		PermissionJsonType.FindTopResourcesByCateCodeRequest content = new PermissionJsonType.FindTopResourcesByCateCodeRequest();
		content.setCateCode(cateCode);
		
		return (List<PubResource>)super.doSend("/serv/permissionJson","findTopResourcesByCateCode",content,PermissionJsonType.FindTopResourcesByCateCodeResponse.class);
	}

	@Override
	public List<PubResource> findTopResourcesByCateId(String cateId) throws Exception {
		// Id-based form of findTopResourcesByCateCode, also without paging.
		PermissionJsonType.FindTopResourcesByCateIdRequest content = new PermissionJsonType.FindTopResourcesByCateIdRequest();
		content.setCateId(cateId);
		
		return (List<PubResource>)super.doSend("/serv/permissionJson","findTopResourcesByCateId",content,PermissionJsonType.FindTopResourcesByCateIdReponse.class);
	}

	@Override
	public PubCategory getCategoryByCode(String cateCode) throws Exception {
		// Casting null to an object type is allowed, so a null from doSend comes back here as
		// null. The boolean methods behave differently: there null cannot be unboxed.
		PermissionJsonType.GetCategoryByCodeRequest content = new PermissionJsonType.GetCategoryByCodeRequest();
		content.setCateCode(cateCode);
		
		return (PubCategory)super.doSend("/serv/permissionJson","getCategoryByCode",content,PermissionJsonType.GetCategoryByCodeResponse.class);
	}

	@Override
	public PubCategory getCategoryById(String cateId) throws Exception {
		// Id-based form of getCategoryByCode.
		PermissionJsonType.GetCategoryByIdRequest content = new PermissionJsonType.GetCategoryByIdRequest();
		content.setCateId(cateId);
		
		return (PubCategory)super.doSend("/serv/permissionJson","getCategoryById",content,PermissionJsonType.GetCategoryByIdResponse.class);
	}

	@Override
	public PubOperation getOperationByCode(String operCategoryCode, String operCode) throws Exception {
		// An operation code is looked up together with its operation category code; both are sent.
		PermissionJsonType.GetOperationByCodeRequest content = new PermissionJsonType.GetOperationByCodeRequest();
		content.setOperCode(operCode);
		content.setOperCategoryCode(operCategoryCode);
		
		return (PubOperation)super.doSend("/serv/permissionJson","getOperationByCode",content,PermissionJsonType.GetOperationByCodeResponse.class);
	}

	@Override
	public PubOperation getOperationById(String operId) throws Exception {
		// The result is cast to PubOperation, so a reply of another type ends in a
		// ClassCastException.
		PermissionJsonType.GetOperationByIdRequest content = new PermissionJsonType.GetOperationByIdRequest();
		content.setOperId(operId);
		
		return (PubOperation)super.doSend("/serv/permissionJson","getOperationById",content,PermissionJsonType.GetOperationByIdResponse.class);
	}

	@Override
	public PubResource getResourceByCode(String resCategoryCode, String resCode) throws Exception {
		// The resource is named by category code plus code; findPubResourceByCateAndResCode takes
		// the same two inputs under a separate remote name and request type.
		PermissionJsonType.GetResourceByCodeRequest content = new PermissionJsonType.GetResourceByCodeRequest();
		content.setResCategoryCode(resCategoryCode);
		content.setResCode(resCode);
		
		return (PubResource)super.doSend("/serv/permissionJson","getResourceByCode",content,PermissionJsonType.GetResourceByCodeResponse.class);
	}

	@Override
	public PubResource getResourceById(String resId) throws Exception {
		// Resource lookup by id; as with the other single-object lookups, a null reply is returned
		// as null.
		PermissionJsonType.GetResourceByIdRequest content = new PermissionJsonType.GetResourceByIdRequest();
		content.setResId(resId);
		
		return (PubResource)super.doSend("/serv/permissionJson","getResourceById",content,PermissionJsonType.GetResourceByIdResponse.class);
	}

	@Override
	public boolean hasSonResourceById(String resId) throws Exception {
		// Returns a boolean through the same cast and unboxing as the permission checks, so a null
		// reply throws instead of giving false.
		PermissionJsonType.HasSonResourceByIdRequest content = new PermissionJsonType.HasSonResourceByIdRequest();
		content.setResId(resId);
		
		return (Boolean)super.doSend("/serv/permissionJson","hasSonResourceById",content,PermissionJsonType.HasSonResourceByIdResponse.class);
	}

	@Override
	public boolean hasSonResourceByCode(String resCategoryCode, String resCode) throws Exception {
		// Code-based form of hasSonResourceById, naming the resource by category code plus code.
		PermissionJsonType.HasSonResourceByCodeRequest content = new PermissionJsonType.HasSonResourceByCodeRequest();
		content.setResCategoryCode(resCategoryCode);
		content.setResCode(resCode);
		
		return (Boolean)super.doSend("/serv/permissionJson","hasSonResourceByCode",content,PermissionJsonType.HasSonResourceByCodeResponse.class);
	}

	@Override
	public List<String> getPermitRoles(String resId,String operId, boolean usableOnly) throws Exception {
		// The parameter order is resId, operId, and both are Strings, so a swap compiles.
		// usableOnly goes out as a plain boolean, and the reply is an unchecked List of Strings.
		PermissionJsonType.GetPermitRolesRequest content = new PermissionJsonType.GetPermitRolesRequest();
		content.setOperId(operId);
		content.setResId(resId);
		content.setUsableOnly(usableOnly);

		return (List<String>)super.doSend("/serv/permissionJson","getPermitRoles",content,PermissionJsonType.GetPermitRolesResponse.class);
	}

	@Override
	public List<String> getPermitUsers(String resId, String operId, boolean usableOnly) throws Exception {
		// User counterpart of getPermitRoles, with the same three fields and the same kind of
		// reply.
		PermissionJsonType.GetPermitUsersRequest content = new PermissionJsonType.GetPermitUsersRequest();
		content.setOperId(operId);
		content.setResId(resId);
		content.setUsableOnly(usableOnly);

		return (List<String>)super.doSend("/serv/permissionJson","getPermitUsers",content,PermissionJsonType.GetPermitUsersResponse.class);
	}

	@Override
	public PubResource findPubResourceByCateAndResCode(String cateCode, String resCode) throws Exception {
		// Returns a single PubResource rather than a list, so a null reply is returned as null.
		PermissionJsonType.FindPubResourceByCateAndResCodeRequest content = new PermissionJsonType.FindPubResourceByCateAndResCodeRequest();
		content.setCateCode(cateCode);
		content.setResCode(resCode);

		return (PubResource) super.doSend("/serv/permissionJson","findPubResourceByCateAndResCode",content,PermissionJsonType.FindPubResourceByCateAndResCodeResponse.class);
	}

	@Override
	public List<PubResource> findResByUserIdAndCode(String userId, String cateCode, String operCode) throws Exception {
		// The parameter order is userId, cateCode, operCode, which differs from
		// findPrivilegedResourcesByCode. Since all three are Strings, swapped arguments compile
		// without complaint.
		PermissionJsonType.FindResByUserIdAndCodeRequest content = new PermissionJsonType.FindResByUserIdAndCodeRequest();
		content.setOperCode(operCode);
		content.setCateCode(cateCode);
		content.setUserId(userId);

		// Unchecked list cast, as in the other list methods; the element type is not tested here.
		return (List<PubResource>) super.doSend("/serv/permissionJson","findResByUserIdAndCode",content,PermissionJsonType.FindResByUserIdAndCodeResponse.class);
	}

	@Override
	public boolean doesRoleHasPermissionByCode(String roleId, String resCode, String operCode) throws Exception {
		// This three-argument overload is told apart from the five-argument one by the remote name
		// "doesRoleHasPermissionByCodes". The resource and the operation go by code alone, with no
		// category code.
		PermissionJsonType.DoesRoleHasPermissionByCodesRequest content = new PermissionJsonType.DoesRoleHasPermissionByCodesRequest();
		content.setOperCode(operCode);
		content.setResCode(resCode);
		// Only three fields are set, so the request carries no category codes at all.
		content.setRoleId(roleId);


		// The Boolean cast and unboxing apply here too, so a null reply throws rather than
		// yielding false.
		return (Boolean)super.doSend("/serv/permissionJson","doesRoleHasPermissionByCodes",content,PermissionJsonType.DoesRoleHasPermissionByCodesResponse.class);
	}

	@Override
	public boolean doesUserHasPermissionByCode(String userId, String resCode, String operCode) throws Exception {
		// This overload works like the role version above: the resource and the operation go by
		// code alone, and the remote name is "doesUserHasPermissionByCodes".
		PermissionJsonType.DoesUserHasPermissionByCodesRequest content = new PermissionJsonType.DoesUserHasPermissionByCodesRequest();
		content.setOperCode(operCode);
		content.setResCode(resCode);
		// Only userId, resCode and operCode are set; no category code goes out.
		content.setUserId(userId);


		return (Boolean)super.doSend("/serv/permissionJson","doesUserHasPermissionByCodes",content,PermissionJsonType.DoesUserHasPermissionByCodeResponse.class);
	}

}
