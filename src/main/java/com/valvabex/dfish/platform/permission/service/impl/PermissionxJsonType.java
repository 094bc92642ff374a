/*
 * Defines the JSON bodies for the permission service calls as nested static classes, mostly one
 * request and one response per call. Each request is a mutable bean of private fields with a
 * getter and setter. The client fills it before Gson turns it into the body. No request checks its
 * own fields, so null or empty values reach the server exactly as set. Each response adds no
 * members. It only fixes the type argument of AbstractExceptionHolder, which is the type Gson
 * resolves the result to when it reads a reply into that subclass.
 */
package com.valvabex.dfish.platform.permission.service.impl;

import com.valvabex.dfish.platform.permission.service.PermissionType.PubCategory;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubPermission;
import com.valvabex.dfish.platform.permission.service.PermissionType.PubResource;
import com.valvabex.dfish.platform.util.json.AbstractExceptionHolder;

import java.util.List;
import java.util.Set;

/**
 * Requests and responses of the PERMISSIONX service ("/serv/permissionxJson") that
 * PermissionxClientJsonImpl sends and reads.
 * Gson writes and reads their fields, so a field name is the name on the wire. A response
 * carries its result in content, or the server's exceptionMsg and exceptionCode.
 */
public class PermissionxJsonType {

	/**
	 * Wraps a whole PubCategory under the key category. Gson writes it as a nested object, so
	 * every serializable field of the PubCategory goes on the wire.
	 */
	public static class AddCategoryRequest {
		private PubCategory category;

		public PubCategory getCategory() {
			return category;
		}

		public void setCategory(PubCategory category) {
			this.category = category;
		}
	}

	/**
	 * The result is read back as a PubCategory that Gson builds from the reply, not as the
	 * instance the caller sent. Any values the server filled in appear only on the returned
	 * object.
	 */
	public static class AddCategoryResponse extends AbstractExceptionHolder<PubCategory> {
	}

	/**
	 * Same shape as the category request, with a PubOperation nested under the key operation.
	 */
	public static class AddOperationRequest {
		private PubOperation operation;

		public PubOperation getOperation() {
			return operation;
		}

		public void setOperation(PubOperation operation) {
			this.operation = operation;
		}
	}

	public static class AddOperationResponse extends AbstractExceptionHolder<PubOperation> {
	}

	/**
	 * Carries operCategoryCode as a separate string next to the nested operation. With both set,
	 * the body looks like {"operation":{...},"operCategoryCode":"x"}.
	 */
	public static class AddOperationByCodeRequest {
		private PubOperation operation;
		private String operCategoryCode;

		public PubOperation getOperation() {
			return operation;
		}

		public void setOperation(PubOperation operation) {
			this.operation = operation;
		}

		public String getOperCategoryCode() {
			return operCategoryCode;
		}

		public void setOperCategoryCode(String operCategoryCode) {
			this.operCategoryCode = operCategoryCode;
		}
	}

	/**
	 * Like the plain add, the result comes back as a new PubOperation parsed from the reply.
	 */
	public static class AddOperationByCodeResponse extends AbstractExceptionHolder<PubOperation> {
	}

	/**
	 * Same shape as the category request, with a PubResource nested under the key resource.
	 */
	public static class AddResourceRequest {
		private PubResource resource;

		public PubResource getResource() {
			return resource;
		}

		public void setResource(PubResource resource) {
			this.resource = resource;
		}
	}

	public static class AddResourceResponse extends AbstractExceptionHolder<PubResource> {
	}

	/**
	 * Pairs a nested resource with resCategoryCode, a plain string sent next to it.
	 */
	public static class AddResourceByCodeRequest {
		private PubResource resource;
		private String resCategoryCode;

		public PubResource getResource() {
			return resource;
		}

		public void setResource(PubResource resource) {
			this.resource = resource;
		}

		public String getResCategoryCode() {
			return resCategoryCode;
		}

		public void setResCategoryCode(String resCategoryCode) {
			this.resCategoryCode = resCategoryCode;
		}
	}

	public static class AddResourceByCodeResponse extends AbstractExceptionHolder<PubResource> {
	}

	public static class AddRolePermissionRequest {
		private PubPermission permission;

		public PubPermission getPermission() {
			return permission;
		}

		public void setPermission(PubPermission permission) {
			this.permission = permission;
		}
	}

	/**
	 * The result type is Object, so Gson builds generic values: maps for JSON objects, lists for
	 * arrays, strings, numbers, booleans, or null. A caller needing a typed value must convert it
	 * itself.
	 */
	public static class AddRolePermissionResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Names a role permission by roleId plus four code strings instead of ids. subRole is a
	 * primitive, so an unset flag is still written as false. For example, setting only roleId to
	 * r1 gives roleId r1 and subRole false, and the four null codes are left out unless Gson is
	 * set to serialize nulls.
	 */
	public static class AddRolePermissionByCodeRequest {
		private String roleId;
		private String resCategoryCode;
		private String resCode;
		private String operCategoryCode;
		private String operCode;
		private boolean subRole;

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

		public boolean isSubRole() {
			return subRole;
		}

		public void setSubRole(boolean subRole) {
			this.subRole = subRole;
		}
	}

	public static class AddRolePermissionByCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Ids instead of codes. Unlike the role variants, it has no subRole flag, so nothing about sub
	 * roles is sent.
	 */
	public static class AddUserPermissionRequest {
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
	 * Result read as Object, following the same generic Gson forms as the role permission
	 * response.
	 */
	public static class AddUserPermissionResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Code variant of the user permission add. The resource and the operation are each given as a
	 * category code plus a code, for five strings in all.
	 */
	public static class AddUserPermissionByCodeRequest {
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

	public static class AddUserPermissionByCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Both role names are plain strings, and nothing here checks that they differ or are non-null.
	 * onlyAdd is primitive and goes out as false unless set.
	 */
	public static class CopyRolePermissionsRequest {
		private String fromRole;
		private String toRole;
		private boolean onlyAdd;

		public String getFromRole() {
			return fromRole;
		}

		public void setFromRole(String fromRole) {
			this.fromRole = fromRole;
		}

		public String getToRole() {
			return toRole;
		}

		public void setToRole(String toRole) {
			this.toRole = toRole;
		}

		public boolean isOnlyAdd() {
			return onlyAdd;
		}

		public void setOnlyAdd(boolean onlyAdd) {
			this.onlyAdd = onlyAdd;
		}
	}

	public static class CopyRolePermissionsResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * cascade is primitive, so a request built without calling setCascade always sends cascade
	 * false.
	 */
	public static class DeleteCategoryByCodeRequest {
		private String cateCode;
		private boolean cascade;

		public String getCateCode() {
			return cateCode;
		}

		public void setCateCode(String cateCode) {
			this.cateCode = cateCode;
		}

		public boolean isCascade() {
			return cascade;
		}

		public void setCascade(boolean cascade) {
			this.cascade = cascade;
		}
	}

	public static class DeleteCategoryByCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Same as the code-based category delete, but the category is named by cateId. cascade again
	 * defaults to false.
	 */
	public static class DeleteCategoryByIdRequest {
		private String cateId;
		private boolean cascade;

		public String getCateId() {
			return cateId;
		}

		public void setCateId(String cateId) {
			this.cateId = cateId;
		}

		public boolean isCascade() {
			return cascade;
		}

		public void setCascade(boolean cascade) {
			this.cascade = cascade;
		}
	}

	public static class DeleteCategoryByIdResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Two strings together name the operation: operCategoryCode for its category and operCode
	 * within it. If either is left unset, it is sent as missing or null.
	 */
	public static class DeleteOperationByCodeRequest {
		private String operCategoryCode;
		private String operCode;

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

	public static class DeleteOperationByCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Single id field. An unset id is sent as missing or null, with no local check.
	 */
	public static class DeleteOperationByIdRequest {
		private String operId;

		public String getOperId() {
			return operId;
		}

		public void setOperId(String operId) {
			this.operId = operId;
		}
	}

	public static class DeleteOperationByIdResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * One cateCode string. Its id counterpart follows below.
	 */
	public static class DeleteOperationsByCateCodeRequest {
		private String cateCode;

		public String getCateCode() {
			return cateCode;
		}

		public void setCateCode(String cateCode) {
			this.cateCode = cateCode;
		}
	}

	public static class DeleteOperationsByCateCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Like the code variant above, but keyed by cateId.
	 */
	public static class DeleteOperationsByCateIdRequest {
		private String cateId;

		public String getCateId() {
			return cateId;
		}

		public void setCateId(String cateId) {
			this.cateId = cateId;
		}
	}

	public static class DeleteOperationsByCateIdResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Three separate ids for role, resource and operation. All three are strings, so a missing one
	 * is just null.
	 */
	public static class DeletePermissionRequest {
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

	public static class DeletePermissionResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Code form of the permission delete: roleId stays an id, while the resource and operation are
	 * each a category code plus a code.
	 */
	public static class DeletePermissionByCodeRequest {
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

	public static class DeletePermissionByCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Only role and resource are given, with no operation field, so the body names a role and
	 * resource pair and nothing narrower.
	 */
	public static class DeletePermissionsByRoleAndResourceRequest {
		private String roleId;
		private String resId;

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
	}

	public static class DeletePermissionsByRoleAndResourceResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Code form of the role and resource delete. The resource is named by resCategoryCode and
	 * resCode.
	 */
	public static class DeletePermissionsByRoleAndResourceCodeRequest {
		private String roleId;
		private String resCategoryCode;
		private String resCode;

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
	}

	public static class DeletePermissionsByRoleAndResourceCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * User counterpart of the role and resource delete, keyed by userId and resId.
	 */
	public static class DeletePermissionsByUserAndResourceRequest {
		private String userId;
		private String resId;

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
	}

	public static class DeletePermissionsByUserAndResourceResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Code form of the user and resource delete, with three strings.
	 */
	public static class DeletePermissionsByUserAndResourceCodeRequest {
		private String userId;
		private String resCategoryCode;
		private String resCode;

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
	}

	public static class DeletePermissionsByUserAndResourceCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * The resource is named by two codes, and cascade defaults to false as in the other delete
	 * requests.
	 */
	public static class DeleteResourceByCodeRequest {
		private String resCategoryCode;
		private String resCode;
		private boolean cascade;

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

		public boolean isCascade() {
			return cascade;
		}

		public void setCascade(boolean cascade) {
			this.cascade = cascade;
		}
	}

	public static class DeleteResourceByCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Id form of the resource delete, with the same primitive cascade flag.
	 */
	public static class DeleteResourceByIdRequest {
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

	public static class DeleteResourceByIdResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * One category code string. The id form follows.
	 */
	public static class DeleteResourcesByCateCodeRequest {
		private String cateCode;

		public String getCateCode() {
			return cateCode;
		}

		public void setCateCode(String cateCode) {
			this.cateCode = cateCode;
		}
	}

	public static class DeleteResourcesByCateCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Like the code variant above, but keyed by cateId.
	 */
	public static class DeleteResourcesByCateIdRequest {
		private String cateId;

		public String getCateId() {
			return cateId;
		}

		public void setCateId(String cateId) {
			this.cateId = cateId;
		}
	}

	public static class DeleteResourcesByCateIdResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Has no fields, so Gson writes it as an empty object {}. The call carries no arguments.
	 */
	public static class FixResourcePathRequest {
	}

	/**
	 * Result read as Object. Callers get Gson's generic form or null.
	 */
	public static class FixResourcePathResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Empty like the path request, so the body is {}.
	 */
	public static class GetMaxCateOrderRequest {
	}

	/**
	 * The result is a Long. Gson reads the JSON number with its long adapter, so a fractional or
	 * out-of-range number fails parsing instead of being rounded. A null content stays null, and
	 * unboxing it without a check throws NullPointerException.
	 */
	public static class GetMaxCateOrderResponse extends AbstractExceptionHolder<Long> {
	}

	/**
	 * One cateCode string. The response below reads a Long just like the category order response.
	 */
	public static class GetMaxResOrderByCateCodeRequest {
		private String cateCode;

		public String getCateCode() {
			return cateCode;
		}

		public void setCateCode(String cateCode) {
			this.cateCode = cateCode;
		}
	}

	/**
	 * Same Long parsing rules as the category order response.
	 */
	public static class GetMaxResOrderByCateCodeResponse extends AbstractExceptionHolder<Long> {
	}

	/**
	 * Id form of the maximum order request, keyed by cateId.
	 */
	public static class GetMaxResOrderByCateIdRequest {
		private String cateId;

		public String getCateId() {
			return cateId;
		}

		public void setCateId(String cateId) {
			this.cateId = cateId;
		}
	}

	public static class GetMaxResOrderByCateIdResponse extends AbstractExceptionHolder<Long> {
	}

	/**
	 * Sets a role's operations on one resource by id. The three flags are primitives and all go
	 * out as false unless set. An empty operIds array is still written as [], while a null array
	 * is left out unless Gson serializes nulls, so the two can reach the server differently.
	 */
	public static class SetRolePermissionsRequest {
		private String roleId;
		private String resId;
		private String[] operIds;
		private boolean subRole;
		private boolean subRes;
		private boolean onlyAdd;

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

		/**
		 * Returns the stored array itself, not a copy, so edits made through it before
		 * serialization change what is sent.
		 */
		public String[] getOperIds() {
			return operIds;
		}

		public void setOperIds(String[] operIds) {
			this.operIds = operIds;
		}

		public boolean isSubRole() {
			return subRole;
		}

		public void setSubRole(boolean subRole) {
			this.subRole = subRole;
		}

		public boolean isSubRes() {
			return subRes;
		}

		public void setSubRes(boolean subRes) {
			this.subRes = subRes;
		}

		public boolean isOnlyAdd() {
			return onlyAdd;
		}

		public void setOnlyAdd(boolean onlyAdd) {
			this.onlyAdd = onlyAdd;
		}
	}

	public static class SetRolePermissionsResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * A single operCategoryCode sits next to the operCodes array, so every code in one request is
	 * given under the same category code. The flags default to false as in the id form.
	 */
	public static class SetRolePermissionsByCodeRequest {
		private String roleId;
		private String resCategoryCode;
		private String resCode;
		private String operCategoryCode;
		private String[] operCodes;
		private boolean subRole;
		private boolean subRes;
		private boolean onlyAdd;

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

		public String[] getOperCodes() {
			return operCodes;
		}

		public void setOperCodes(String[] operCodes) {
			this.operCodes = operCodes;
		}

		public boolean isSubRole() {
			return subRole;
		}

		public void setSubRole(boolean subRole) {
			this.subRole = subRole;
		}

		public boolean isSubRes() {
			return subRes;
		}

		public void setSubRes(boolean subRes) {
			this.subRes = subRes;
		}

		public boolean isOnlyAdd() {
			return onlyAdd;
		}

		public void setOnlyAdd(boolean onlyAdd) {
			this.onlyAdd = onlyAdd;
		}
	}

	public static class SetRolePermissionsByCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * User form of setting permissions. It has no subRole flag, only subRes and onlyAdd, both
	 * false unless set.
	 */
	public static class SetUserPermissionsRequest {
		private String userId;
		private String resId;
		private String[] operIds;
		private boolean subRes;
		private boolean onlyAdd;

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

		/**
		 * Hands out the stored array directly, so it and the request share one array.
		 */
		public String[] getOperIds() {
			return operIds;
		}

		public void setOperIds(String[] operIds) {
			this.operIds = operIds;
		}

		public boolean isSubRes() {
			return subRes;
		}

		public void setSubRes(boolean subRes) {
			this.subRes = subRes;
		}

		public boolean isOnlyAdd() {
			return onlyAdd;
		}

		public void setOnlyAdd(boolean onlyAdd) {
			this.onlyAdd = onlyAdd;
		}
	}

	public static class SetUserPermissionsResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Code form for users: one operCategoryCode covers every entry of operCodes, and the two flags
	 * default to false.
	 */
	public static class SetUserPermissionsByCodeRequest {
		private String userId;
		private String resCategoryCode;
		private String resCode;
		private String operCategoryCode;
		private String[] operCodes;
		private boolean subRes;
		private boolean onlyAdd;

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

		public String[] getOperCodes() {
			return operCodes;
		}

		public void setOperCodes(String[] operCodes) {
			this.operCodes = operCodes;
		}

		public boolean isSubRes() {
			return subRes;
		}

		public void setSubRes(boolean subRes) {
			this.subRes = subRes;
		}

		public boolean isOnlyAdd() {
			return onlyAdd;
		}

		public void setOnlyAdd(boolean onlyAdd) {
			this.onlyAdd = onlyAdd;
		}
	}

	public static class SetUserPermissionsByCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Nests a PubCategory under category. The code-based update below has the same single field.
	 */
	public static class UpdateCategoryRequest {
		private PubCategory category;

		public PubCategory getCategory() {
			return category;
		}

		public void setCategory(PubCategory category) {
			this.category = category;
		}
	}

	/**
	 * Result read as Object. Unlike the resource updates, it carries no typed entity back.
	 */
	public static class UpdateCategoryResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Its fields match the plain category update exactly, so the two bodies cannot be told apart
	 * by content.
	 */
	public static class UpdateCategoryByCodeRequest {
		private PubCategory category;

		public PubCategory getCategory() {
			return category;
		}

		public void setCategory(PubCategory category) {
			this.category = category;
		}
	}

	public static class UpdateCategoryByCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Nests a PubOperation under operation.
	 */
	public static class UpdateOperationRequest {
		private PubOperation operation;

		public PubOperation getOperation() {
			return operation;
		}

		public void setOperation(PubOperation operation) {
			this.operation = operation;
		}
	}

	public static class UpdateOperationResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Adds operCategoryCode next to the nested operation, in the same shape as the code-based
	 * operation add.
	 */
	public static class UpdateOperationByCodeRequest {
		private PubOperation operation;
		private String operCategoryCode;

		public PubOperation getOperation() {
			return operation;
		}

		public void setOperation(PubOperation operation) {
			this.operation = operation;
		}

		public String getOperCategoryCode() {
			return operCategoryCode;
		}

		public void setOperCategoryCode(String operCategoryCode) {
			this.operCategoryCode = operCategoryCode;
		}
	}

	public static class UpdateOperationByCodeResponse extends AbstractExceptionHolder<Object> {
	}

	/**
	 * Nests a PubResource under resource.
	 */
	public static class UpdateResourceRequest {
		private PubResource resource;

		public PubResource getResource() {
			return resource;
		}

		public void setResource(PubResource resource) {
			this.resource = resource;
		}
	}

	/**
	 * Unlike the category and operation updates, the result is typed as PubResource, so the caller
	 * gets a parsed resource back.
	 */
	public static class UpdateResourceResponse extends AbstractExceptionHolder<PubResource> {
	}

	/**
	 * Nested resource plus resCategoryCode, the same shape as the code-based resource add.
	 */
	public static class UpdateResourceByCodeRequest {
		private PubResource resource;
		private String resCategoryCode;

		public PubResource getResource() {
			return resource;
		}

		public void setResource(PubResource resource) {
			this.resource = resource;
		}

		public String getResCategoryCode() {
			return resCategoryCode;
		}

		public void setResCategoryCode(String resCategoryCode) {
			this.resCategoryCode = resCategoryCode;
		}
	}

	public static class UpdateResourceByCodeResponse extends AbstractExceptionHolder<PubResource> {
	}

	/**
	 * Three strings: catalogCode, userId and visibleCode. None has a default, so an unset field is
	 * null.
	 */
	public static class LoadVisibleResIdRequest {
		private String catalogCode;
		private String userId;
		private String visibleCode;

		public String getCatalogCode() {
			return catalogCode;
		}

		public void setCatalogCode(String catalogCode) {
			this.catalogCode = catalogCode;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getVisibleCode() {
			return visibleCode;
		}

		public void setVisibleCode(String visibleCode) {
			this.visibleCode = visibleCode;
		}
	}

	/**
	 * The result is an array of string sets. Gson reads each inner JSON array into a Set, which
	 * drops duplicates. For example, [["a","a","b"],[]] yields two sets: one holding a and b, and
	 * one empty.
	 */
	public static class LoadVisibleResIdResponse extends AbstractExceptionHolder<Set<String>[]> {
	}

	/**
	 * Same fields as the id-based visibility request, plus adminRoleId.
	 */
	public static class LoadVisibleResDataRequest {
		private String catalogCode;
		private String userId;
		private String visibleCode;
		private String adminRoleId;

		public String getCatalogCode() {
			return catalogCode;
		}

		public void setCatalogCode(String catalogCode) {
			this.catalogCode = catalogCode;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getVisibleCode() {
			return visibleCode;
		}

		public void setVisibleCode(String visibleCode) {
			this.visibleCode = visibleCode;
		}

		public String getAdminRoleId() {
			return adminRoleId;
		}

		public void setAdminRoleId(String adminRoleId) {
			this.adminRoleId = adminRoleId;
		}
	}

	/**
	 * Each row is a JSON array read as Object[], so its elements become Gson's generic values. A
	 * number the server sent as a long comes back as Gson's default number type, not as the
	 * server's original Java type.
	 */
	public static class LoadVisibleResDataResponse extends AbstractExceptionHolder<List<Object[]>> {
	}

	/**
	 * Same three strings as the id-based visibility request. Only the response below differs in
	 * what its sets hold.
	 */
	public static class LoadVisibleResCodeRequest {
		private String catalogCode;
		private String userId;
		private String visibleCode;

		public String getCatalogCode() {
			return catalogCode;
		}

		public void setCatalogCode(String catalogCode) {
			this.catalogCode = catalogCode;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getVisibleCode() {
			return visibleCode;
		}

		public void setVisibleCode(String visibleCode) {
			this.visibleCode = visibleCode;
		}
	}

	/**
	 * Read the same way as the id-based visibility response: an array of sets, with duplicate
	 * strings within a set collapsed.
	 */
	public static class LoadVisibleResCodeResponse extends AbstractExceptionHolder<Set<String>[]> {
	}

	/**
	 * Same four fields as the data visibility request, adminRoleId included.
	 */
	public static class LoadVisibleMenuDataRequest {
		private String catalogCode;
		private String userId;
		private String visibleCode;
		private String adminRoleId;

		public String getCatalogCode() {
			return catalogCode;
		}

		public void setCatalogCode(String catalogCode) {
			this.catalogCode = catalogCode;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getVisibleCode() {
			return visibleCode;
		}

		public void setVisibleCode(String visibleCode) {
			this.visibleCode = visibleCode;
		}

		public String getAdminRoleId() {
			return adminRoleId;
		}

		public void setAdminRoleId(String adminRoleId) {
			this.adminRoleId = adminRoleId;
		}
	}

	/**
	 * Rows parse as Object[] with generic element values, just as in the data visibility response.
	 */
	public static class LoadVisibleMenuDataResponse extends AbstractExceptionHolder<List<Object[]>> {
	}
}
