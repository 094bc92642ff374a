/*
 * Gson data objects for the permission JSON service, in pairs: for each call an XxxRequest holds
 * the arguments and an XxxResponse extends AbstractExceptionHolder, with the result type as its
 * parameter. The types hold no logic, only fields with a getter and setter each. A request that
 * extends AbstractPageInfoHolder is a paged query, and its response wraps a List in PageContent;
 * an unpaged list query is answered with a bare List. Lookups come in two forms: by ids (resId,
 * operId, cateId) or by codes, and most code lookups also send the code of a category.
 */
package com.valvabex.dfish.platform.permission.service.impl;

import com.valvabex.dfish.platform.permission.service.PermissionType.PubCategory;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubPermission;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubResource;
import com.valvabex.dfish.platform.util.json.AbstractExceptionHolder;
import com.valvabex.dfish.platform.util.json.AbstractPageInfoHolder;
import com.valvabex.dfish.platform.util.json.PageContent;

import java.util.List;

/**
 * Requests and responses of the PERMISSION service ("/serv/permissionJson") that
 * PermissionClientJsonImpl sends and reads.
 * Gson writes and reads their fields, so a field name is the name on the wire. A response
 * carries its result in content, or the server's exceptionMsg and exceptionCode; a paged
 * request carries the page, and its response a PageContent: the rows and the page.
 */
public class PermissionJsonType {

	/**
	 * Asks whether a role holds the permission for one operation on one resource, all three named
	 * by id; the answer is a Boolean in content.
	 */
	public static class DoesRoleHasPermissionRequest {
		private String roleId;
		private String resId;
		private String operId;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getResId() {
			return resId;
		}

		public void setResId(String resId) {
			this.resId = resId;
		}

		public String getOperId() {
			return operId;
		}

		public void setOperId(String operId) {
			this.operId = operId;
		}
	}

	/**
	 * Boxed Boolean, so content is null when the server sent an exception instead of a result;
	 * unboxing it without a check throws.
	 */
	public static class DoesRoleHasPermissionResponse extends AbstractExceptionHolder<Boolean> {
	}

	/**
	 * Code form of DoesRoleHasPermissionRequest. The role still goes by id, but the resource and
	 * the operation are each named by their own code plus their category's code: four strings in
	 * place of two ids.
	 */
	public static class DoesRoleHasPermissionByCodeRequest {
		private String roleId;
		private String resCategoryCode;
		private String resCode;
		private String operCategoryCode;
		private String operCode;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getResCategoryCode() {
			return resCategoryCode;
		}

		public void setResCategoryCode(String resCategoryCode) {
			this.resCategoryCode = resCategoryCode;
		}

		public String getResCode() {
			return resCode;
		}

		public void setResCode(String resCode) {
			this.resCode = resCode;
		}

		public String getOperCategoryCode() {
			return operCategoryCode;
		}

		public void setOperCategoryCode(String operCategoryCode) {
			this.operCategoryCode = operCategoryCode;
		}

		public String getOperCode() {
			return operCode;
		}

		public void setOperCode(String operCode) {
			this.operCode = operCode;
		}
	}

	public static class DoesRoleHasPermissionByCodeResponse extends AbstractExceptionHolder<Boolean> {
	}

	/**
	 * The same check as DoesRoleHasPermissionRequest for one user; userId takes the place of
	 * roleId, and resId and operId match field for field.
	 */
	public static class DoesUserHasPermissionRequest {
		private String userId;
		private String resId;
		private String operId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getResId() {
			return resId;
		}

		public void setResId(String resId) {
			this.resId = resId;
		}

		public String getOperId() {
			return operId;
		}

		public void setOperId(String operId) {
			this.operId = operId;
		}
	}

	/**
	 * Read it like DoesRoleHasPermissionResponse: a null Boolean means that no result came back.
	 */
	public static class DoesUserHasPermissionResponse extends AbstractExceptionHolder<Boolean> {
	}

	/**
	 * Code form for a user, with the same five-field layout as DoesRoleHasPermissionByCodeRequest
	 * except that userId replaces roleId.
	 */
	public static class DoesUserHasPermissionByCodeRequest {
		private String userId;
		private String resCategoryCode;
		private String resCode;
		private String operCategoryCode;
		private String operCode;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getResCategoryCode() {
			return resCategoryCode;
		}

		public void setResCategoryCode(String resCategoryCode) {
			this.resCategoryCode = resCategoryCode;
		}

		public String getResCode() {
			return resCode;
		}

		public void setResCode(String resCode) {
			this.resCode = resCode;
		}

		public String getOperCategoryCode() {
			return operCategoryCode;
		}

		public void setOperCategoryCode(String operCategoryCode) {
			this.operCategoryCode = operCategoryCode;
		}

		public String getOperCode() {
			return operCode;
		}

		public void setOperCode(String operCode) {
			this.operCode = operCode;
		}
	}

	public static class DoesUserHasPermissionByCodeResponse extends AbstractExceptionHolder<Boolean> {
	}

	/**
	 * Has no fields of its own; all it sends is the page inherited from AbstractPageInfoHolder, so
	 * categories are listed one page at a time.
	 */
	public static class FindCategorysRequest extends AbstractPageInfoHolder {
	}

	/**
	 * This subclass fixes the full type argument, so Gson, given only the class, can rebuild
	 * PubCategory rows inside PageContent instead of generic maps.
	 */
	public static class FindCategorysResponse extends AbstractExceptionHolder<PageContent<List<PubCategory>>> {
	}

	/**
	 * Empty: Gson writes it as an empty JSON object, so the call sends no arguments and no page.
	 */
	public static class FindOperCategorysRequest {
	}

	/**
	 * Unlike FindCategorysResponse, the operation categories come back as a bare, unpaged List of
	 * strings, not as PubCategory records.
	 */
	public static class FindOperCategorysResponse extends AbstractExceptionHolder<List<String>> {
	}

	/**
	 * All operations, paged; the inherited page is the only input.
	 */
	public static class FindOperationsRequest extends AbstractPageInfoHolder {
	}

	public static class FindOperationsResponse extends AbstractExceptionHolder<PageContent<List<PubOperation>>> {
	}

	/**
	 * Paged operations of one category named by its code; FindOperationsByCateIdRequest is the
	 * same query by category id.
	 */
	public static class FindOperationsByCateCodeRequest extends AbstractPageInfoHolder {
		private String cateCode;

		public String getCateCode() {
			return cateCode;
		}

		public void setCateCode(String cateCode) {
			this.cateCode = cateCode;
		}
	}

	/**
	 * Same paged row type as FindOperationsResponse, so both answers can be read by the same code.
	 */
	public static class FindOperationsByCateCodeResponse extends AbstractExceptionHolder<PageContent<List<PubOperation>>> {
	}

	public static class FindOperationsByCateIdRequest extends AbstractPageInfoHolder {
		private String cateId;

		public String getCateId() {
			return cateId;
		}

		public void setCateId(String cateId) {
			this.cateId = cateId;
		}
	}

	public static class FindOperationsByCateIdResponse extends AbstractExceptionHolder<PageContent<List<PubOperation>>> {
	}

	/**
	 * Paged operations of a role on one resource, both named by id. inherit is a primitive
	 * boolean, so a request that never sets it, or JSON that lacks the field, carries false; Gson
	 * still writes false explicitly, because by default it leaves out only nulls.
	 */
	public static class FindOperationsByRoleRequest extends AbstractPageInfoHolder {
		private String roleId;
		private String resId;
		private boolean inherit;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getResId() {
			return resId;
		}

		public void setResId(String resId) {
			this.resId = resId;
		}

		public boolean isInherit() {
			return inherit;
		}

		public void setInherit(boolean inherit) {
			this.inherit = inherit;
		}
	}

	public static class FindOperationsByRoleResponse extends AbstractExceptionHolder<PageContent<List<PubOperation>>> {
	}

	/**
	 * Code form of FindOperationsByRoleRequest: the resource is named by category code and code,
	 * the role by id, with the same inherit flag and paging.
	 */
	public static class FindOperationsByRoleAndResourceCodeRequest extends AbstractPageInfoHolder {
		private String roleId;
		private String resCategoryCode;
		private String resCode;
		private boolean inherit;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getResCategoryCode() {
			return resCategoryCode;
		}

		public void setResCategoryCode(String resCategoryCode) {
			this.resCategoryCode = resCategoryCode;
		}

		public String getResCode() {
			return resCode;
		}

		public void setResCode(String resCode) {
			this.resCode = resCode;
		}

		public boolean isInherit() {
			return inherit;
		}

		public void setInherit(boolean inherit) {
			this.inherit = inherit;
		}
	}

	public static class FindOperationsByRoleAndResourceCodeResponse extends AbstractExceptionHolder<PageContent<List<PubOperation>>> {
	}

	/**
	 * User counterpart of FindOperationsByRoleRequest, with userId in place of roleId and the same
	 * false default for inherit.
	 */
	public static class FindOperationsByUserRequest extends AbstractPageInfoHolder {
		private String userId;
		private String resId;
		private boolean inherit;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getResId() {
			return resId;
		}

		public void setResId(String resId) {
			this.resId = resId;
		}

		public boolean isInherit() {
			return inherit;
		}

		public void setInherit(boolean inherit) {
			this.inherit = inherit;
		}
	}

	public static class FindOperationsByUserResponse extends AbstractExceptionHolder<PageContent<List<PubOperation>>> {
	}

	/**
	 * User counterpart of FindOperationsByRoleAndResourceCodeRequest: userId, the resource's
	 * category code and code, inherit, and the inherited page.
	 */
	public static class FindOperationsByUserAndResourceCodeRequest extends AbstractPageInfoHolder {
		private String userId;
		private String resCategoryCode;
		private String resCode;
		private boolean inherit;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getResCategoryCode() {
			return resCategoryCode;
		}

		public void setResCategoryCode(String resCategoryCode) {
			this.resCategoryCode = resCategoryCode;
		}

		public String getResCode() {
			return resCode;
		}

		public void setResCode(String resCode) {
			this.resCode = resCode;
		}

		public boolean isInherit() {
			return inherit;
		}

		public void setInherit(boolean inherit) {
			this.inherit = inherit;
		}
	}

	public static class FindOperationsByUserAndResourceCodeResponse extends AbstractExceptionHolder<PageContent<List<PubOperation>>> {
	}

	/**
	 * Paged permissions attached to one resource id; each row is a PubPermission naming a role or
	 * a user together with the resource and the operation.
	 */
	public static class FindPermissionsByResIdRequest extends AbstractPageInfoHolder {
		private String resId;

		public String getResId() {
			return resId;
		}

		public void setResId(String resId) {
			this.resId = resId;
		}
	}

	public static class FindPermissionsByResIdResponse extends AbstractExceptionHolder<PageContent<List<PubPermission>>> {
	}

	/**
	 * The same listing by resource category code and resource code, for callers that hold codes
	 * but not the id.
	 */
	public static class FindPermissionsByResCodeRequest extends AbstractPageInfoHolder {
		private String resCategoryCode;
		private String resCode;

		public String getResCategoryCode() {
			return resCategoryCode;
		}

		public void setResCategoryCode(String resCategoryCode) {
			this.resCategoryCode = resCategoryCode;
		}

		public String getResCode() {
			return resCode;
		}

		public void setResCode(String resCode) {
			this.resCode = resCode;
		}
	}

	public static class FindPermissionsByResCodeResponse extends AbstractExceptionHolder<PageContent<List<PubPermission>>> {
	}

	/**
	 * Resources on which a user may perform one operation, with the category and the operation
	 * given by id. Not paged: the answer is a bare List of PubResource, so the whole result
	 * arrives at once.
	 */
	public static class FindPrivilegedResourcesRequest {
		private String userId;
		private String resCategoryId;
		private String operId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getResCategoryId() {
			return resCategoryId;
		}

		public void setResCategoryId(String resCategoryId) {
			this.resCategoryId = resCategoryId;
		}

		public String getOperId() {
			return operId;
		}

		public void setOperId(String operId) {
			this.operId = operId;
		}
	}

	public static class FindPrivilegedResourcesResponse extends AbstractExceptionHolder<List<PubResource>> {
	}

	/**
	 * Code form of FindPrivilegedResourcesRequest: the operation needs both operCategoryCode and
	 * operCode, while the resource category is a single code. The answer is the same bare List.
	 */
	public static class FindPrivilegedResourcesByCodeRequest {
		private String userId;
		private String resCategoryCode;
		private String operCategoryCode;
		private String operCode;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getResCategoryCode() {
			return resCategoryCode;
		}

		public void setResCategoryCode(String resCategoryCode) {
			this.resCategoryCode = resCategoryCode;
		}

		public String getOperCategoryCode() {
			return operCategoryCode;
		}

		public void setOperCategoryCode(String operCategoryCode) {
			this.operCategoryCode = operCategoryCode;
		}

		public String getOperCode() {
			return operCode;
		}

		public void setOperCode(String operCode) {
			this.operCode = operCode;
		}
	}

	public static class FindPrivilegedResourcesByCodeResponse extends AbstractExceptionHolder<List<PubResource>> {
	}

	/**
	 * Empty like FindOperCategorysRequest; the resource categories come back as a bare List of
	 * strings.
	 */
	public static class FindResCategorysRequest {
	}

	public static class FindResCategorysResponse extends AbstractExceptionHolder<List<String>> {
	}

	/**
	 * Paged resources of one category by code; FindResourcesByCateIdRequest is the same query by
	 * id.
	 */
	public static class FindResourcesByCateCodeRequest extends AbstractPageInfoHolder {
		private String cateCode;

		public String getCateCode() {
			return cateCode;
		}

		public void setCateCode(String cateCode) {
			this.cateCode = cateCode;
		}
	}

	public static class FindResourcesByCateCodeResponse extends AbstractExceptionHolder<PageContent<List<PubResource>>> {
	}

	public static class FindResourcesByCateIdRequest extends AbstractPageInfoHolder {
		private String cateId;

		public String getCateId() {
			return cateId;
		}

		public void setCateId(String cateId) {
			this.cateId = cateId;
		}
	}

	public static class FindResourcesByCateIdResponse extends AbstractExceptionHolder<PageContent<List<PubResource>>> {
	}

	/**
	 * Paged resources matched against subName; this class does no matching, so the server decides
	 * how the match is made.
	 */
	public static class FindResourcesBySubNameRequest extends AbstractPageInfoHolder {
		private String subName;

		public String getSubName() {
			return subName;
		}

		public void setSubName(String subName) {
			this.subName = subName;
		}
	}

	public static class FindResourcesBySubNameResponse extends AbstractExceptionHolder<PageContent<List<PubResource>>> {
	}

	/**
	 * Child resources of one resource, named by its code and category code. cascade is a primitive
	 * boolean that defaults to false, so unless it is set the request sends false; the answer is
	 * an unpaged List.
	 */
	public static class FindSonResourcesByCodeRequest {
		private String resCode;
		private String resCategoryCode;
		private boolean cascade;

		public String getResCode() {
			return resCode;
		}

		public void setResCode(String resCode) {
			this.resCode = resCode;
		}

		public String getResCategoryCode() {
			return resCategoryCode;
		}

		public void setResCategoryCode(String resCategoryCode) {
			this.resCategoryCode = resCategoryCode;
		}

		public boolean isCascade() {
			return cascade;
		}

		public void setCascade(boolean cascade) {
			this.cascade = cascade;
		}
	}

	public static class FindSonResourcesByCodeResponse extends AbstractExceptionHolder<List<PubResource>> {
	}

	/**
	 * Id form of FindSonResourcesByCodeRequest, with the same false default for cascade.
	 */
	public static class FindSonResourcesByIdRequest {
		private String resId;
		private boolean cascade;

		public String getResId() {
			return resId;
		}

		public void setResId(String resId) {
			this.resId = resId;
		}

		public boolean isCascade() {
			return cascade;
		}

		public void setCascade(boolean cascade) {
			this.cascade = cascade;
		}
	}

	public static class FindSonResourcesByIdResponse extends AbstractExceptionHolder<List<PubResource>> {
	}

	/**
	 * Top resources of a category by code, not paged; the answer is a bare List of PubResource.
	 */
	public static class FindTopResourcesByCateCodeRequest {
		private String cateCode;

		public String getCateCode() {
			return cateCode;
		}

		public void setCateCode(String cateCode) {
			this.cateCode = cateCode;
		}
	}

	public static class FindTopResourcesByCateCodeResponse extends AbstractExceptionHolder<List<PubResource>> {
	}

	/**
	 * The same query by category id, answered by FindTopResourcesByCateIdReponse.
	 */
	public static class FindTopResourcesByCateIdRequest {
		private String cateId;

		public String getCateId() {
			return cateId;
		}

		public void setCateId(String cateId) {
			this.cateId = cateId;
		}
	}

	public static class FindTopResourcesByCateIdReponse extends AbstractExceptionHolder<List<PubResource>> {
	}

	/**
	 * Fetches one category by code; content holds a single PubCategory and is null if the server
	 * sent none.
	 */
	public static class GetCategoryByCodeRequest {
		private String cateCode;

		public String getCateCode() {
			return cateCode;
		}

		public void setCateCode(String cateCode) {
			this.cateCode = cateCode;
		}
	}

	public static class GetCategoryByCodeResponse extends AbstractExceptionHolder<PubCategory> {
	}

	/**
	 * Id form of GetCategoryByCodeRequest, answered with the same single PubCategory.
	 */
	public static class GetCategoryByIdRequest {
		private String cateId;

		public String getCateId() {
			return cateId;
		}

		public void setCateId(String cateId) {
			this.cateId = cateId;
		}
	}

	public static class GetCategoryByIdResponse extends AbstractExceptionHolder<PubCategory> {
	}

	/**
	 * One operation by its code and the code of its category. The fields are listed code first,
	 * unlike the other code requests, but Gson matches JSON fields by name, so their order does
	 * not matter on the wire.
	 */
	public static class GetOperationByCodeRequest {
		private String operCode;
		private String operCategoryCode;

		public String getOperCode() {
			return operCode;
		}

		public void setOperCode(String operCode) {
			this.operCode = operCode;
		}

		public String getOperCategoryCode() {
			return operCategoryCode;
		}

		public void setOperCategoryCode(String operCategoryCode) {
			this.operCategoryCode = operCategoryCode;
		}
	}

	public static class GetOperationByCodeResponse extends AbstractExceptionHolder<PubOperation> {
	}

	public static class GetOperationByIdRequest {
		private String operId;

		public String getOperId() {
			return operId;
		}

		public void setOperId(String operId) {
			this.operId = operId;
		}
	}

	public static class GetOperationByIdResponse extends AbstractExceptionHolder<PubOperation> {
	}

	/**
	 * One resource by category code and code. FindPubResourceByCateAndResCodeRequest asks with the
	 * wire names cateCode and resCode instead, so JSON for one does not fill the other.
	 */
	public static class GetResourceByCodeRequest {
		private String resCategoryCode;
		private String resCode;

		public String getResCategoryCode() {
			return resCategoryCode;
		}

		public void setResCategoryCode(String resCategoryCode) {
			this.resCategoryCode = resCategoryCode;
		}

		public String getResCode() {
			return resCode;
		}

		public void setResCode(String resCode) {
			this.resCode = resCode;
		}
	}

	public static class GetResourceByCodeResponse extends AbstractExceptionHolder<PubResource> {
	}

	public static class GetResourceByIdRequest {
		private String resId;

		public String getResId() {
			return resId;
		}

		public void setResId(String resId) {
			this.resId = resId;
		}
	}

	public static class GetResourceByIdResponse extends AbstractExceptionHolder<PubResource> {
	}

	/**
	 * Whether a resource has child resources, by id; the answer is a Boolean that is null when no
	 * result was sent.
	 */
	public static class HasSonResourceByIdRequest {
		private String resId;

		public String getResId() {
			return resId;
		}

		public void setResId(String resId) {
			this.resId = resId;
		}
	}

	public static class HasSonResourceByIdResponse extends AbstractExceptionHolder<Boolean> {
	}

	/**
	 * The same question by category code and resource code.
	 */
	public static class HasSonResourceByCodeRequest {
		private String resCategoryCode;
		private String resCode;

		public String getResCategoryCode() {
			return resCategoryCode;
		}

		public void setResCategoryCode(String resCategoryCode) {
			this.resCategoryCode = resCategoryCode;
		}

		public String getResCode() {
			return resCode;
		}

		public void setResCode(String resCode) {
			this.resCode = resCode;
		}
	}

	public static class HasSonResourceByCodeResponse extends AbstractExceptionHolder<Boolean> {
	}

	/**
	 * Roles that may perform one operation on one resource, both by id. usableOnly is a primitive
	 * boolean, so leaving it unset sends false; the answer is an unpaged List of strings.
	 */
	public static class GetPermitRolesRequest {
		private String operId;
		private String resId;
		private boolean usableOnly;

		public String getOperId() {
			return operId;
		}

		public void setOperId(String operId) {
			this.operId = operId;
		}

		public String getResId() {
			return resId;
		}

		public void setResId(String resId) {
			this.resId = resId;
		}

		public boolean isUsableOnly() {
			return usableOnly;
		}

		public void setUsableOnly(boolean usableOnly) {
			this.usableOnly = usableOnly;
		}
	}

	public static class GetPermitRolesResponse extends AbstractExceptionHolder<List<String>> {
	}

	/**
	 * User counterpart of GetPermitRolesRequest, with the same three fields and the same false
	 * default for usableOnly.
	 */
	public static class GetPermitUsersRequest {
		private String operId;
		private String resId;
		private boolean usableOnly;

		public String getOperId() {
			return operId;
		}

		public void setOperId(String operId) {
			this.operId = operId;
		}

		public String getResId() {
			return resId;
		}

		public void setResId(String resId) {
			this.resId = resId;
		}

		public boolean isUsableOnly() {
			return usableOnly;
		}

		public void setUsableOnly(boolean usableOnly) {
			this.usableOnly = usableOnly;
		}
	}

	public static class GetPermitUsersResponse extends AbstractExceptionHolder<List<String>> {
	}

	/**
	 * Uses cateCode where GetResourceByCodeRequest uses resCategoryCode for the same role; the
	 * answer is one PubResource.
	 */
	public static class FindPubResourceByCateAndResCodeRequest {
		private String cateCode;
		private String resCode;

		public String getCateCode() {
			return cateCode;
		}

		public void setCateCode(String cateCode) {
			this.cateCode = cateCode;
		}

		public String getResCode() {
			return resCode;
		}

		public void setResCode(String resCode) {
			this.resCode = resCode;
		}
	}

	public static class FindPubResourceByCateAndResCodeResponse extends AbstractExceptionHolder<PubResource> {
	}

	/**
	 * Resources of a user for one operation code within one category code. Unlike
	 * FindPrivilegedResourcesByCodeRequest, it sends a single cateCode and no operation category
	 * code; the answer is a bare List of PubResource.
	 */
	public static class FindResByUserIdAndCodeRequest {
		private String operCode;
		private String cateCode;
		private String userId;

		public String getOperCode() {
			return operCode;
		}

		public void setOperCode(String operCode) {
			this.operCode = operCode;
		}

		public String getCateCode() {
			return cateCode;
		}

		public void setCateCode(String cateCode) {
			this.cateCode = cateCode;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	public static class FindResByUserIdAndCodeResponse extends AbstractExceptionHolder<List<PubResource>> {
	}

	/**
	 * A role check by operCode and resCode alone, without the category codes that
	 * DoesRoleHasPermissionByCodeRequest sends; the answer is a Boolean.
	 */
	public static class DoesRoleHasPermissionByCodesRequest {
		private String operCode;
		private String resCode;
		private String roleId;

		public String getOperCode() {
			return operCode;
		}

		public void setOperCode(String operCode) {
			this.operCode = operCode;
		}

		public String getResCode() {
			return resCode;
		}

		public void setResCode(String resCode) {
			this.resCode = resCode;
		}

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}
	}

	public static class DoesRoleHasPermissionByCodesResponse extends AbstractExceptionHolder<Boolean> {
	}

	/**
	 * User counterpart of DoesRoleHasPermissionByCodesRequest: operCode, resCode and userId, again
	 * with no category codes.
	 */
	public static class DoesUserHasPermissionByCodesRequest {
		private String operCode;
		private String resCode;
		private String userId;

		public String getOperCode() {
			return operCode;
		}

		public void setOperCode(String operCode) {
			this.operCode = operCode;
		}

		public String getResCode() {
			return resCode;
		}

		public void setResCode(String resCode) {
			this.resCode = resCode;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
}
