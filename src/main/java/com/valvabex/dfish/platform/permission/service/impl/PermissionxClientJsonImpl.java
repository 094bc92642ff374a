/*
 * Turns each call on the permission client interface into one request to a remote JSON endpoint.
 * Each method builds a new request object from PermissionxJsonType and fills it from its
 * arguments. It then hands that request to the inherited doSend, together with the fixed path
 * "/serv/permissionxJson", an operation name string and the matching response class. Depending on
 * the method, the value doSend returns is ignored, returned, or partly copied back into the
 * caller's argument. The class has no fields of its own, so calls share no state here beyond
 * whatever the base class keeps. The add and update methods for categories, operations and
 * resources write values from the reply into the object the caller passed in, so the caller must
 * keep that object to see them.
 */
package com.valvabex.dfish.platform.permission.service.impl;

import com.valvabex.dfish.platform.util.json.AbstractJsonClient;

/**
 * Every method declares throws Exception and catches nothing, so any failure from doSend or from a
 * cast reaches the caller unchanged. No argument is checked for null; a null goes into the request
 * as it is.
 */
public class PermissionxClientJsonImpl
    extends AbstractJsonClient
    implements com.valvabex.dfish.platform.permission.service.PermissionxClient
{

 /**
  * Returns the constant "PERMISSIONX" on every call, independent of arguments or state.
  */
 @Override
 public String getServName() {
 	return "PERMISSIONX";
 }

 /**
  * Sends the whole category and copies only cateId from the returned category back into cate. The
  * copy happens after doSend returns, so an exception leaves cate exactly as passed in.
  */
 @Override
 public void addCategory(com.valvabex.dfish.platform.permission.service.PermissionType.PubCategory cate) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddCategoryRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddCategoryRequest();
	content.setCategory(cate);
	// The cast is checked at runtime: a returned value that is not a PubCategory raises
	// ClassCastException here, before cate is touched.
	com.valvabex.dfish.platform.permission.service.PermissionType.PubCategory result = (com.valvabex.dfish.platform.permission.service.PermissionType.PubCategory) super.doSend("/serv/permissionxJson","addCategory",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddCategoryResponse.class);
	// If doSend returned null, this dereference would throw NullPointerException after the request
	// had already been sent, and cate would keep its old id.
	cate.setCateId(result.getCateId());
 }

 /**
  * Same shape as addCategory: the operation is sent and only operId is taken from the reply. Every
  * other field of oper keeps the caller's value, even if the reply carries a different one.
  */
 @Override
 public void addOperation(com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation oper) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddOperationRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddOperationRequest();
	content.setOperation(oper);
	com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation result = (com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation) super.doSend("/serv/permissionxJson","addOperation",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddOperationResponse.class);
	// Writing operId back is what lets a caller use the same oper object for later id-based calls
	// such as deleteOperationById.
	oper.setOperId(result.getOperId());
 }

 /**
  * Like addOperation, but operCategoryCode travels as a separate field beside the operation
  * object. Only operId comes back into oper.
  */
 @Override
 public void addOperationByCode(com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation oper,String operCategoryCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddOperationByCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddOperationByCodeRequest();
	content.setOperation(oper);
	content.setOperCategoryCode(operCategoryCode);
	com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation result = (com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation) super.doSend("/serv/permissionxJson","addOperationByCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddOperationByCodeResponse.class);
	// The write-back runs only after a successful doSend, so a failed call leaves oper's id
	// unchanged.
	oper.setOperId(result.getOperId());
 }

 /**
  * Copies two values from the reply into res: resId and then resPath. For example, a resource sent
  * without an id ends up holding the id and path from the reply, set on the same res object the
  * caller passed in.
  */
 @Override
 public void addResource(com.valvabex.dfish.platform.permission.service.PermissionType.PubResource res) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddResourceRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddResourceRequest();
	content.setResource(res);
	com.valvabex.dfish.platform.permission.service.PermissionType.PubResource result = (com.valvabex.dfish.platform.permission.service.PermissionType.PubResource) super.doSend("/serv/permissionxJson","addResource",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddResourceResponse.class);
	// resId is set before resPath. If result were null, this first call would throw and res would
	// keep both of its old values.
	res.setResId(result.getResId());
	res.setResPath(result.getResPath());
 }

 /**
  * Code-addressed counterpart of addResource. resCategoryCode is sent next to the resource, and
  * the same two fields, resId and resPath, are written back afterwards.
  */
 @Override
 public void addResourceByCode(com.valvabex.dfish.platform.permission.service.PermissionType.PubResource res,String resCategoryCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddResourceByCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddResourceByCodeRequest();
	content.setResource(res);
	content.setResCategoryCode(resCategoryCode);
	com.valvabex.dfish.platform.permission.service.PermissionType.PubResource result = (com.valvabex.dfish.platform.permission.service.PermissionType.PubResource) super.doSend("/serv/permissionxJson","addResourceByCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddResourceByCodeResponse.class);
	res.setResId(result.getResId());
	// As in addResource, the path is taken from the reply rather than from what the caller sent.
	res.setResPath(result.getResPath());
 }

 /**
  * doSend's return value is discarded, so perm is never updated from the reply. Success shows only
  * as the absence of an exception.
  */
 @Override
 public void addRolePermission(com.valvabex.dfish.platform.permission.service.PermissionType.PubPermission perm) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddRolePermissionRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddRolePermissionRequest();
	content.setPermission(perm);
	super.doSend("/serv/permissionxJson","addRolePermission",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddRolePermissionResponse.class);
 }

 /**
  * Grants by codes instead of ids. All six arguments are copied into the request unchanged,
  * including the subRole flag, whose effect is decided on the receiving side. Nothing is returned.
  */
 @Override
 public void addRolePermissionByCode(String roleId,String resCategoryCode,String resCode,String operCategoryCode,String operCode,boolean subRole) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddRolePermissionByCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddRolePermissionByCodeRequest();
	content.setRoleId(roleId);
	content.setResCategoryCode(resCategoryCode);
	content.setResCode(resCode);
	content.setOperCategoryCode(operCategoryCode);
	content.setOperCode(operCode);
	content.setSubRole(subRole);
	super.doSend("/serv/permissionxJson","addRolePermissionByCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddRolePermissionByCodeResponse.class);
 }

 /**
  * Id-addressed grant for one user, one resource and one operation; the reply is discarded.
  */
 @Override
 public void addUserPermission(String userId,String resId,String operId) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddUserPermissionRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddUserPermissionRequest();
	content.setUserId(userId);
	content.setResId(resId);
	content.setOperId(operId);
	super.doSend("/serv/permissionxJson","addUserPermission",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddUserPermissionResponse.class);
 }

 /**
  * Code-addressed variant of addUserPermission. Unlike addRolePermissionByCode, it sends no
  * subRole flag.
  */
 @Override
 public void addUserPermissionByCode(String userId,String resCategoryCode,String resCode,String operCategoryCode,String operCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddUserPermissionByCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddUserPermissionByCodeRequest();
	content.setUserId(userId);
	content.setResCategoryCode(resCategoryCode);
	content.setResCode(resCode);
	content.setOperCategoryCode(operCategoryCode);
	content.setOperCode(operCode);
	super.doSend("/serv/permissionxJson","addUserPermissionByCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.AddUserPermissionByCodeResponse.class);
 }

 /**
  * Copies from fromRole to toRole in a single remote call. The source comes first, so swapping the
  * two arguments reverses the copy. onlyAdd is forwarded as given.
  */
 @Override
 public void copyRolePermissions(String fromRole,String toRole,boolean onlyAdd) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.CopyRolePermissionsRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.CopyRolePermissionsRequest();
	content.setFromRole(fromRole);
	content.setToRole(toRole);
	content.setOnlyAdd(onlyAdd);
	super.doSend("/serv/permissionxJson","copyRolePermissions",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.CopyRolePermissionsResponse.class);
 }

 /**
  * cascade is forwarded as given. This client applies no default and makes no local check that the
  * category exists.
  */
 @Override
 public void deleteCategoryByCode(String cateCode,boolean cascade) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteCategoryByCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteCategoryByCodeRequest();
	content.setCateCode(cateCode);
	content.setCascade(cascade);
	super.doSend("/serv/permissionxJson","deleteCategoryByCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteCategoryByCodeResponse.class);
 }

 /**
  * Same request shape as deleteCategoryByCode, but the category is named by cateId and the
  * operation name is "deleteCategoryById".
  */
 @Override
 public void deleteCategoryById(String cateId,boolean cascade) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteCategoryByIdRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteCategoryByIdRequest();
	content.setCateId(cateId);
	content.setCascade(cascade);
	super.doSend("/serv/permissionxJson","deleteCategoryById",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteCategoryByIdResponse.class);
 }

 /**
  * The operation is identified by the pair operCategoryCode and operCode, and both are sent. The
  * reply is ignored.
  */
 @Override
 public void deleteOperationByCode(String operCategoryCode,String operCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteOperationByCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteOperationByCodeRequest();
	content.setOperCategoryCode(operCategoryCode);
	content.setOperCode(operCode);
	super.doSend("/serv/permissionxJson","deleteOperationByCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteOperationByCodeResponse.class);
 }

 /**
  * Id-addressed removal of one operation; only operId is sent.
  */
 @Override
 public void deleteOperationById(String operId) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteOperationByIdRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteOperationByIdRequest();
	content.setOperId(operId);
	super.doSend("/serv/permissionxJson","deleteOperationById",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteOperationByIdResponse.class);
 }

 /**
  * Removes operations by their category's code. Only cateCode is sent, with no cascade flag,
  * unlike the category deletes.
  */
 @Override
 public void deleteOperationsByCateCode(String cateCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteOperationsByCateCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteOperationsByCateCodeRequest();
	content.setCateCode(cateCode);
	super.doSend("/serv/permissionxJson","deleteOperationsByCateCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteOperationsByCateCodeResponse.class);
 }

 /**
  * Id variant of deleteOperationsByCateCode, sending cateId under the operation name
  * "deleteOperationsByCateId".
  */
 @Override
 public void deleteOperationsByCateId(String cateId) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteOperationsByCateIdRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteOperationsByCateIdRequest();
	content.setCateId(cateId);
	super.doSend("/serv/permissionxJson","deleteOperationsByCateId",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteOperationsByCateIdResponse.class);
 }

 /**
  * The parameters come in the order resId, operId, roleId, while deletePermissionByCode puts
  * roleId first. Callers must follow the declared order of each method. The order of the setter
  * calls below has no effect on the request.
  */
 @Override
 public void deletePermission(String resId,String operId,String roleId) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionRequest();
	content.setRoleId(roleId);
	content.setResId(resId);
	content.setOperId(operId);
	super.doSend("/serv/permissionxJson","deletePermission",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionResponse.class);
 }

 /**
  * Code-addressed counterpart of deletePermission. The resource is named by resCategoryCode plus
  * resCode, and the operation by operCategoryCode plus operCode.
  */
 @Override
 public void deletePermissionByCode(String roleId,String resCategoryCode,String resCode,String operCategoryCode,String operCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionByCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionByCodeRequest();
	content.setRoleId(roleId);
	content.setResCategoryCode(resCategoryCode);
	content.setResCode(resCode);
	content.setOperCategoryCode(operCategoryCode);
	content.setOperCode(operCode);
	super.doSend("/serv/permissionxJson","deletePermissionByCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionByCodeResponse.class);
 }

 /**
  * Sends only roleId and resId, with no operation. One call therefore covers the role's entries on
  * that resource, in whatever way the service defines them.
  */
 @Override
 public void deletePermissionsByRoleAndResource(String roleId,String resId) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionsByRoleAndResourceRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionsByRoleAndResourceRequest();
	content.setRoleId(roleId);
	content.setResId(resId);
	super.doSend("/serv/permissionxJson","deletePermissionsByRoleAndResource",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionsByRoleAndResourceResponse.class);
 }

 /**
  * Same as deletePermissionsByRoleAndResource, but the resource is named by resCategoryCode and
  * resCode instead of resId.
  */
 @Override
 public void deletePermissionsByRoleAndResourceCode(String roleId,String resCategoryCode,String resCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionsByRoleAndResourceCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionsByRoleAndResourceCodeRequest();
	content.setRoleId(roleId);
	content.setResCategoryCode(resCategoryCode);
	content.setResCode(resCode);
	super.doSend("/serv/permissionxJson","deletePermissionsByRoleAndResourceCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionsByRoleAndResourceCodeResponse.class);
 }

 /**
  * User counterpart of deletePermissionsByRoleAndResource: userId replaces roleId and nothing else
  * changes.
  */
 @Override
 public void deletePermissionsByUserAndResource(String userId,String resId) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionsByUserAndResourceRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionsByUserAndResourceRequest();
	content.setUserId(userId);
	content.setResId(resId);
	super.doSend("/serv/permissionxJson","deletePermissionsByUserAndResource",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionsByUserAndResourceResponse.class);
 }

 /**
  * User counterpart of deletePermissionsByRoleAndResourceCode, sending userId, resCategoryCode and
  * resCode.
  */
 @Override
 public void deletePermissionsByUserAndResourceCode(String userId,String resCategoryCode,String resCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionsByUserAndResourceCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionsByUserAndResourceCodeRequest();
	content.setUserId(userId);
	content.setResCategoryCode(resCategoryCode);
	content.setResCode(resCode);
	super.doSend("/serv/permissionxJson","deletePermissionsByUserAndResourceCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeletePermissionsByUserAndResourceCodeResponse.class);
 }

 /**
  * The resource is located by category code and resource code, and cascade is forwarded as given.
  */
 @Override
 public void deleteResourceByCode(String resCategoryCode,String resCode,boolean cascade) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteResourceByCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteResourceByCodeRequest();
	content.setResCategoryCode(resCategoryCode);
	content.setResCode(resCode);
	content.setCascade(cascade);
	super.doSend("/serv/permissionxJson","deleteResourceByCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteResourceByCodeResponse.class);
 }

 /**
  * Id-addressed counterpart of deleteResourceByCode, sending resId and cascade.
  */
 @Override
 public void deleteResourceById(String resId,boolean cascade) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteResourceByIdRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteResourceByIdRequest();
	content.setResId(resId);
	content.setCascade(cascade);
	super.doSend("/serv/permissionxJson","deleteResourceById",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteResourceByIdResponse.class);
 }

 /**
  * Removes resources by category code. No cascade flag is sent, unlike the single-resource
  * deletes.
  */
 @Override
 public void deleteResourcesByCateCode(String cateCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteResourcesByCateCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteResourcesByCateCodeRequest();
	content.setCateCode(cateCode);
	super.doSend("/serv/permissionxJson","deleteResourcesByCateCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteResourcesByCateCodeResponse.class);
 }

 /**
  * Id variant of deleteResourcesByCateCode.
  */
 @Override
 public void deleteResourcesByCateId(String cateId) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteResourcesByCateIdRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteResourcesByCateIdRequest();
	content.setCateId(cateId);
	super.doSend("/serv/permissionxJson","deleteResourcesByCateId",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.DeleteResourcesByCateIdResponse.class);
 }

 /**
  * Sends an empty request: no setter is called, so the call carries only the operation name
  * "fixResourcePath". The reply is discarded, so callers learn nothing here about which paths
  * changed; resources held by callers keep their old resPath.
  */
 @Override
 public void fixResourcePath() throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.FixResourcePathRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.FixResourcePathRequest();
	super.doSend("/serv/permissionxJson","fixResourcePath",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.FixResourcePathResponse.class);
 }

 /**
  * Returns doSend's result cast to Long. A null result passes the cast and is returned as null, so
  * a caller that unboxes it to long would get NullPointerException. A result of another type
  * throws ClassCastException.
  */
 @Override
 public java.lang.Long getMaxCateOrder() throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.GetMaxCateOrderRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.GetMaxCateOrderRequest();
	return (java.lang.Long) super.doSend("/serv/permissionxJson","getMaxCateOrder",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.GetMaxCateOrderResponse.class);
 }

 /**
  * Same cast rules as getMaxCateOrder, with the query scoped by cateCode.
  */
 @Override
 public java.lang.Long getMaxResOrderByCateCode(String cateCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.GetMaxResOrderByCateCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.GetMaxResOrderByCateCodeRequest();
	content.setCateCode(cateCode);
	return (java.lang.Long) super.doSend("/serv/permissionxJson","getMaxResOrderByCateCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.GetMaxResOrderByCateCodeResponse.class);
 }

 /**
  * Id variant of getMaxResOrderByCateCode. Holding the value in result before returning behaves
  * the same as returning it directly.
  */
 @Override
 public java.lang.Long getMaxResOrderByCateId(String cateId) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.GetMaxResOrderByCateIdRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.GetMaxResOrderByCateIdRequest();
	content.setCateId(cateId);
	java.lang.Long result = (java.lang.Long) super.doSend("/serv/permissionxJson","getMaxResOrderByCateId",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.GetMaxResOrderByCateIdResponse.class);
	return result;
 }

 /**
  * The parameters start with resId and then roleId, the reverse of setRolePermissionsByCode, which
  * takes roleId first. operIds, subRole, subRes and onlyAdd go into the request as passed; a null
  * or empty operIds array is not rejected here.
  */
 @Override
 public void setRolePermissions(String resId,String roleId,String[] operIds,boolean subRole,boolean subRes,boolean onlyAdd) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.SetRolePermissionsRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.SetRolePermissionsRequest();
	content.setRoleId(roleId);
	content.setResId(resId);
	content.setOperIds(operIds);
	content.setSubRole(subRole);
	content.setSubRes(subRes);
	content.setOnlyAdd(onlyAdd);
	super.doSend("/serv/permissionxJson","setRolePermissions",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.SetRolePermissionsResponse.class);
 }

 /**
  * Takes eight arguments. The operations are named by operCategoryCode plus the operCodes array,
  * so every code in one call belongs to the same operation category.
  */
 @Override
 public void setRolePermissionsByCode(String roleId,String resCategoryCode,String resCode,String operCategoryCode,String[] operCodes,boolean subRole,boolean subRes,boolean onlyAdd) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.SetRolePermissionsByCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.SetRolePermissionsByCodeRequest();
	content.setRoleId(roleId);
	content.setResCategoryCode(resCategoryCode);
	content.setResCode(resCode);
	content.setOperCategoryCode(operCategoryCode);
	content.setOperCodes(operCodes);
	content.setSubRole(subRole);
	content.setSubRes(subRes);
	content.setOnlyAdd(onlyAdd);
	super.doSend("/serv/permissionxJson","setRolePermissionsByCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.SetRolePermissionsByCodeResponse.class);
 }

 /**
  * User variant of setRolePermissions. It keeps the resId-first order and has no subRole flag, but
  * it does forward subRes and onlyAdd.
  */
 @Override
 public void setUserPermissions(String resId,String userId,String[] operIds,boolean subRes,boolean onlyAdd) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.SetUserPermissionsRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.SetUserPermissionsRequest();
	content.setUserId(userId);
	content.setResId(resId);
	content.setOperIds(operIds);
	content.setSubRes(subRes);
	content.setOnlyAdd(onlyAdd);
	super.doSend("/serv/permissionxJson","setUserPermissions",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.SetUserPermissionsResponse.class);
 }

 /**
  * User variant of setRolePermissionsByCode. It puts userId first, has no subRole flag, and the
  * operCodes array again shares the single operCategoryCode.
  */
 @Override
 public void setUserPermissionsByCode(String userId,String resCategoryCode,String resCode,String operCategoryCode,String[] operCodes,boolean subRes,boolean onlyAdd) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.SetUserPermissionsByCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.SetUserPermissionsByCodeRequest();
	content.setUserId(userId);
	content.setResCategoryCode(resCategoryCode);
	content.setResCode(resCode);
	content.setOperCategoryCode(operCategoryCode);
	content.setOperCodes(operCodes);
	content.setSubRes(subRes);
	content.setOnlyAdd(onlyAdd);
	super.doSend("/serv/permissionxJson","setUserPermissionsByCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.SetUserPermissionsByCodeResponse.class);
 }

 /**
  * Nothing is copied back from the reply, unlike updateResource, so cate does not reflect any
  * value the service changed.
  */
 @Override
 public void updateCategory(com.valvabex.dfish.platform.permission.service.PermissionType.PubCategory cate) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateCategoryRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateCategoryRequest();
	content.setCategory(cate);
	super.doSend("/serv/permissionxJson","updateCategory",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateCategoryResponse.class);
 }

 /**
  * Unlike updateOperationByCode and updateResourceByCode, no separate code argument is sent; the
  * request holds only the category object.
  */
 @Override
 public void updateCategoryByCode(com.valvabex.dfish.platform.permission.service.PermissionType.PubCategory cate) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateCategoryByCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateCategoryByCodeRequest();
	content.setCategory(cate);
	super.doSend("/serv/permissionxJson","updateCategoryByCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateCategoryByCodeResponse.class);
 }

 /**
  * The reply is discarded, and oper is left exactly as passed.
  */
 @Override
 public void updateOperation(com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation oper) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateOperationRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateOperationRequest();
	content.setOperation(oper);
	super.doSend("/serv/permissionxJson","updateOperation",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateOperationResponse.class);
 }

 /**
  * operCategoryCode is sent beside the operation, matching addOperationByCode. Nothing is written
  * back into oper.
  */
 @Override
 public void updateOperationByCode(com.valvabex.dfish.platform.permission.service.PermissionType.PubOperation oper,String operCategoryCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateOperationByCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateOperationByCodeRequest();
	content.setOperation(oper);
	content.setOperCategoryCode(operCategoryCode);
	super.doSend("/serv/permissionxJson","updateOperationByCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateOperationByCodeResponse.class);
 }

 /**
  * Only resPath is copied from the reply into res. Every other field, including resId, keeps the
  * caller's value. If the reply is null, the dereference throws after the update was already sent.
  */
 @Override
 public void updateResource(com.valvabex.dfish.platform.permission.service.PermissionType.PubResource res) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateResourceRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateResourceRequest();
	content.setResource(res);
	com.valvabex.dfish.platform.permission.service.PermissionType.PubResource result = (com.valvabex.dfish.platform.permission.service.PermissionType.PubResource) super.doSend("/serv/permissionxJson","updateResource",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateResourceResponse.class);
	// A reply whose resPath is null overwrites the caller's path with null, because the value is
	// copied without any check.
	res.setResPath(result.getResPath());
 }

 /**
  * Code-addressed counterpart of updateResource, sending resCategoryCode beside the resource. The
  * same single-field write-back follows.
  */
 @Override
 public void updateResourceByCode(com.valvabex.dfish.platform.permission.service.PermissionType.PubResource res,String resCategoryCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateResourceByCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateResourceByCodeRequest();
	content.setResource(res);
	content.setResCategoryCode(resCategoryCode);
	com.valvabex.dfish.platform.permission.service.PermissionType.PubResource result = (com.valvabex.dfish.platform.permission.service.PermissionType.PubResource) super.doSend("/serv/permissionxJson","updateResourceByCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.UpdateResourceByCodeResponse.class);
	// As in updateResource, only the path is refreshed from the reply.
	res.setResPath(result.getResPath());
 }

 /**
  * Returns doSend's result cast to an array of sets. The runtime check covers only that the value
  * is a Set array; the String element type is not checked there. A wrong element type would
  * therefore surface later as ClassCastException, wherever an element is read. How many sets there
  * are, and what each holds, comes entirely from the reply.
  */
 @Override
 public java.util.Set<java.lang.String>[] loadVisibleResId(String userId,String catalogCode,String visibleCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.LoadVisibleResIdRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.LoadVisibleResIdRequest();
	content.setCatalogCode(catalogCode);
	content.setUserId(userId);
	content.setVisibleCode(visibleCode);
	// A null result passes this cast and is returned as null, so callers that index into the array
	// should check for it first.
	return (java.util.Set<java.lang.String>[])  super.doSend("/serv/permissionxJson","loadVisibleResId",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.LoadVisibleResIdResponse.class);
 }

 /**
  * Sends the same three fields as loadVisibleResId plus adminRoleId. The result is cast to a List
  * of Object arrays, and only the List type is checked at the cast.
  */
 @Override
 public java.util.List<java.lang.Object[]> loadVisibleResData(String userId,String catalogCode,String visibleCode,String adminRoleId) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.LoadVisibleResDataRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.LoadVisibleResDataRequest();
	content.setCatalogCode(catalogCode);
	content.setUserId(userId);
	content.setVisibleCode(visibleCode);
	content.setAdminRoleId(adminRoleId);
	// Each Object[] row is passed through untouched. Its column count and column types are
	// whatever the reply produced, and nothing here checks them.
	return (java.util.List<java.lang.Object[]>) super.doSend("/serv/permissionxJson","loadVisibleResData",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.LoadVisibleResDataResponse.class);
 }

 /**
  * Same request fields and cast as loadVisibleResId; only the operation name "loadVisibleResCode"
  * differs.
  */
 @Override
 public java.util.Set<java.lang.String>[] loadVisibleResCode(String userId,String catalogCode,String visibleCode) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.LoadVisibleResCodeRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.LoadVisibleResCodeRequest();
	content.setCatalogCode(catalogCode);
	content.setUserId(userId);
	content.setVisibleCode(visibleCode);
	return (java.util.Set<java.lang.String>[])  super.doSend("/serv/permissionxJson","loadVisibleResCode",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.LoadVisibleResCodeResponse.class);
 }

 /**
  * Mirrors loadVisibleResData under the operation name "loadVisibleMenuData", sending the same
  * four fields with the same unchecked element types.
  */
 @Override
 public java.util.List<java.lang.Object[]> loadVisibleMenuData(String userId,String catalogCode,String visibleCode,String adminRoleId) throws java.lang.Exception {
	com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.LoadVisibleMenuDataRequest content = new com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.LoadVisibleMenuDataRequest();
	content.setCatalogCode(catalogCode);
	content.setUserId(userId);
	content.setVisibleCode(visibleCode);
	content.setAdminRoleId(adminRoleId);
	return (java.util.List<java.lang.Object[]>) super.doSend("/serv/permissionxJson","loadVisibleMenuData",content,com.valvabex.dfish.platform.permission.service.impl.PermissionxJsonType.LoadVisibleMenuDataResponse.class);
 }
}
