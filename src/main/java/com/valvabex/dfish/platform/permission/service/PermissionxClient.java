package com.valvabex.dfish.platform.permission.service;

import java.util.List;
import java.util.Set;

public interface PermissionxClient {

  /**
   * 添加操作
   *
   * @param operation operation
   * @throws Exception Exception
   */
  void addOperation(PermissionType.PubOperation operation) throws Exception;

  /**
   * 根据code添加操作
   *
   * @param operation operation
   * @param cateCode  cateCode
   * @throws Exception Exception
   */
  void addOperationByCode(PermissionType.PubOperation operation, String cateCode) throws Exception;

  /**
   * 修改操作
   *
   * @param operation operation
   * @throws Exception Exception
   */
  void updateOperation(PermissionType.PubOperation operation) throws Exception;

  /**
   * 根据code修改操作
   *
   * @param operation operation
   * @param cateCode  cateCode
   * @throws Exception Exception
   */
  void updateOperationByCode(PermissionType.PubOperation operation, String cateCode) throws Exception;

  /**
   * 删除操作
   *
   * @param id id
   * @throws Exception Exception
   */
  void deleteOperationById(String id) throws Exception;

  /**
   * 根据code删除操作
   *
   * @param cateCode cateCode
   * @param opCode   opCode
   * @throws Exception Exception
   */
  void deleteOperationByCode(String cateCode, String opCode) throws Exception;

  /**
   * 根据分类删除操作
   *
   * @param cateOid cateOid
   * @throws Exception Exception
   */
  void deleteOperationsByCateId(String cateOid) throws Exception;

  /**
   * 根据code分类删除操作
   *
   * @param cateCode cateCode
   * @throws Exception Exception
   */
  void deleteOperationsByCateCode(String cateCode) throws Exception;

  /**
   * 添加资源
   *
   * @param res res
   * @throws Exception Exception
   */
  void addResource(PermissionType.PubResource res) throws Exception;

  /**
   * 根据code添加资源
   *
   * @param res      res
   * @param cateCode cateCode
   * @throws Exception Exception
   */
  void addResourceByCode(PermissionType.PubResource res, String cateCode) throws Exception;

  /**
   * 获得最大的排序号
   *
   * @param rsCateId rsCateId
   * @return Long
   * @throws Exception Exception
   */
  Long getMaxResOrderByCateId(String rsCateId) throws Exception;

  /**
   * 获得最大的排序号
   *
   * @param cateCode cateCode
   * @return Long
   * @throws Exception Exception
   */
  Long getMaxResOrderByCateCode(String cateCode) throws Exception;

  /**
   * 资源修改
   *
   * @param res res
   * @throws Exception Exception
   */
  void updateResource(PermissionType.PubResource res) throws Exception;

  /**
   * 根据code修改资源
   *
   * @param res      res
   * @param cateCode cateCode
   * @throws Exception Exception
   */
  void updateResourceByCode(PermissionType.PubResource res, String cateCode) throws Exception;


  /**
   * 根据Id删除资源
   *
   * @param id  id
   * @param son son
   * @throws Exception Exception
   */
  void deleteResourceById(String id, boolean son) throws Exception;

  /**
   * 根据Code删除资源
   *
   * @param appCode appCode
   * @param resCode resCode
   * @param son     son
   * @throws Exception Exception
   */
  void deleteResourceByCode(String appCode, String resCode, boolean son) throws Exception;

  /**
   * 根据分类删除资源
   *
   * @param cateOid cateOid
   * @throws Exception Exception
   */
  void deleteResourcesByCateId(String cateOid) throws Exception;

  /**
   * 根据分类删除资源
   *
   * @param cateCode cateCode
   * @throws Exception Exception
   */
  void deleteResourcesByCateCode(String cateCode) throws Exception;

  /**
   * 修正资源路径
   *
   * @throws Exception Exception
   */
  void fixResourcePath() throws Exception;


  /**
   * 添加资源分类
   *
   * @param category category
   * @throws Exception Exception
   */
  void addCategory(PermissionType.PubCategory category) throws Exception;

  /**
   * 获得最大的排序号码
   *
   * @return Long
   * @throws Exception Exception
   */
  Long getMaxCateOrder() throws Exception;

  /**
   * 资源分类修改
   *
   * @param category category
   * @throws Exception Exception
   */
  void updateCategory(PermissionType.PubCategory category) throws Exception;

  /**
   * 根据code资源分类修改
   *
   * @param category category
   * @throws Exception Exception
   */
  void updateCategoryByCode(PermissionType.PubCategory category) throws Exception;

  /**
   * 根据id删除资源分类，并在递归时删除子节点
   *
   * @param id  id
   * @param son son
   * @throws Exception Exception
   */
  void deleteCategoryById(String id, boolean son) throws Exception;

  /**
   * 根据code删除资源分类，并在递归时删除子节点
   *
   * @param cateCode cateCode
   * @param son      son
   * @throws Exception Exception
   */
  void deleteCategoryByCode(String cateCode, boolean son) throws Exception;

  /**
   * 新建角色权限
   *
   * @param pub pub
   * @throws Exception Exception
   */
  void addRolePermission(PermissionType.PubPermission pub) throws Exception;

  /**
   * 根据code新建角色权限
   *
   * @param appCode  appCode
   * @param cateCode cateCode
   * @param resCode  resCode
   * @param roleId   roleId
   * @param operCode operCode
   * @param son      son
   * @throws Exception Exception
   */
  void addRolePermissionByCode(String appCode, String cateCode, String resCode, String roleId, String operCode, boolean son) throws Exception;

  /**
   * 将用户赋予权限
   *
   * @param userId userId
   * @param resOid resOid
   * @param opOid  opOid
   * @throws Exception Exception
   */
  void addUserPermission(String userId, String resOid, String opOid) throws Exception;

  /**
   * 根据code将用户赋予权限
   *
   * @param userId   userId
   * @param appCode  appCode
   * @param cateCode cateCode
   * @param resCode  resCode
   * @param operCode operCode
   * @throws Exception Exception
   */
  void addUserPermissionByCode(String userId, String appCode, String cateCode, String resCode, String operCode) throws Exception;

  /**
   * 删除角色的授权
   *
   * @param roleId roleId
   * @param resOid resOid
   * @throws Exception Exception
   */
  void deletePermissionsByRoleAndResource(String roleId, String resOid) throws Exception;

  /**
   * 删除角色的授权
   *
   * @param roleId   roleId
   * @param cateCode cateCode
   * @param resCode  resCode
   * @throws Exception Exception
   */
  void deletePermissionsByRoleAndResourceCode(String roleId, String cateCode, String resCode) throws Exception;

  /**
   * 删除某个用户对对某个资源的权限
   *
   * @param userId userId
   * @param resOid resOid
   * @throws Exception Exception
   */
  void deletePermissionsByUserAndResource(String userId, String resOid) throws Exception;

  /**
   * 删除某个用户对对某个资源的权限
   *
   * @param userId   userId
   * @param cateCode cateCode
   * @param resCode  resCode
   * @throws Exception Exception
   */
  void deletePermissionsByUserAndResourceCode(String userId, String cateCode, String resCode) throws Exception;

  /**
   * 删除权限
   *
   * @param resOid  资源主键
   * @param operOid 操作主键
   * @param roleId  角色ID
   * @throws Exception Exception
   */
  void deletePermission(String resOid, String operOid, String roleId) throws Exception;

  /**
   * 删除权限
   *
   * @param appCode  appCode
   * @param cateCode cateCode
   * @param resCode  resCode
   * @param operCode operCode
   * @param roleId   roleId
   * @throws Exception Exception
   */
  void deletePermissionByCode(String appCode, String cateCode, String resCode, String operCode, String roleId) throws Exception;

  /**
   * 拷贝角色配置
   *
   * @param roleFrom roleFrom
   * @param roleTo   roleTo
   * @param cascade  cascade
   * @throws Exception Exception
   */
  void copyRolePermissions(String roleFrom, String roleTo, boolean cascade) throws Exception;

  /**
   * 角色的操作授权
   *
   * @param resOid     资源在资源树中的标识
   * @param roleId     角色ID
   * @param opOids     资源操作标识
   * @param mask       资源是否遮罩
   * @param overWrite  资源是否覆盖
   * @param includeSon 资源是否包含自己
   * @throws Exception Exception
   */
  void setRolePermissions(String resOid, String roleId, String opOids[], boolean mask, boolean overWrite, boolean includeSon) throws Exception;

  /**
   * 角色的操作授权
   *
   * @param appCode    资源在资源树中的标识
   * @param cateCode   cateCode
   * @param resCode    资源的名称，此名称在资源树中是唯一的
   * @param roleId     roleId
   * @param opOids     资源操作标识
   * @param mask       资源是否遮罩
   * @param overWrite  资源是否覆盖
   * @param includeSon 资源是否包含自己
   * @throws Exception Exception
   */
  void setRolePermissionsByCode(String appCode, String cateCode, String resCode, String roleId, String opOids[], boolean mask, boolean overWrite, boolean includeSon) throws Exception;


  /**
   * 用户操作的授权
   *
   * @param resOid  resOid
   * @param userId  userId
   * @param operIds 数据的值
   * @param mask    数据是否遮罩
   * @param cover   是否覆盖
   * @throws Exception Exception
   */
  void setUserPermissions(String resOid, String userId, String[] operIds, boolean mask, boolean cover) throws Exception;

  /**
   * 用户操作的授权
   *
   * @param appCode   appCode
   * @param cateCode  cateCode
   * @param resCode   资源编码
   * @param userId    用户ID
   * @param operCodes 数据的值
   * @param mask      数据是否遮罩
   * @param cover     是否覆盖
   * @throws Exception Exception
   */
  void setUserPermissionsByCode(String appCode, String cateCode, String resCode, String userId, String[] operCodes, boolean mask, boolean cover) throws Exception;


  /**
   * 获得用户可以访问的资源列表
   *
   * @param userCode 员工或待过滤用户Code，如以ROLE：开头则传递角色Code
   * @param appCode  应用代码
   * @param resCode  资源Code
   * @return Set<String>[]
   * @throws Exception Exception
   */
  Set<String>[] loadVisibleResCode(String userCode, String appCode, String resCode) throws Exception;

  /**
   * 获得用户可以访问的资源列表
   *
   * @param userCode 员工或待过滤用户Code，如以ROLE：开头则传递角色Code
   * @param appCode  应用代码
   * @param resCode  资源Code
   * @param opCode   操作Code，返回拥有此操作权限的用户子集
   * @return List
   * @throws Exception Exception
   */
  List<Object[]> loadVisibleMenuData(String userCode, String appCode, String resCode, String opCode) throws Exception;

  /**
   * 获得用户可以访问的资源列表
   *
   * @param userId  员工或待过滤用户Oid，如以ROLE：开头则传递角色Oid
   * @param appCode 应用代码
   * @param resCode 资源Code
   * @return Set<String>[]
   * @throws Exception Exception
   */
  Set<String>[] loadVisibleResId(String userId, String appCode, String resCode) throws Exception;

  /**
   * 获得用户可以访问的资源列表
   *
   * @param userId  员工或待过滤用户Oid，如以ROLE：开头则传递角色Oid
   * @param appCode 应用代码
   * @param resCode 资源Code
   * @param opCode  操作Code，返回拥有此操作权限的用户子集
   * @return List
   * @throws Exception Exception
   */
  List<Object[]> loadVisibleResData(String userId, String appCode, String resCode, String opCode) throws Exception;
}
