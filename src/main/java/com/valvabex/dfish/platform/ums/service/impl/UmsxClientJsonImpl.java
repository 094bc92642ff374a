/*
 * Acts as a client for the UMSX user and role service. Each operation copies its arguments into a
 * matching request object from UmsxJsonType. It then calls the inherited doSend with the shared
 * path "/serv/umsxJson", an operation name equal to the method name, and the expected response
 * class. The returned Object is cast to the method's return type. The class keeps no state of its
 * own, so calls need no particular order.
 */
package com.valvabex.dfish.platform.ums.service.impl;

import com.valvabex.dfish.platform.ums.service.UmsType.PubRole;
import com.valvabex.dfish.platform.ums.service.UmsType.PubUser;
import com.valvabex.dfish.platform.ums.service.UmsxClient;
import com.valvabex.dfish.platform.util.json.AbstractJsonClient;

/**
 * UMSX Json Client
 */
public class UmsxClientJsonImpl extends AbstractJsonClient implements UmsxClient {

    /**
     * Returns a constant service name that does not depend on any instance state.
     */
    @Override
	public String getServName(){
        return "UMSX";
    }
   	
   	
   /**
	* 新增岗位
	*/
	public String addRole(PubRole role)throws Exception{

		// A fresh request object is built per call, so concurrent calls share no request data.
		UmsxJsonType.GetAddRoleRequest content=new UmsxJsonType.GetAddRoleRequest();
		content.setRole(role);
		
		// The response class tells doSend how to decode the reply; if the decoded value is not a
		// String, the cast throws ClassCastException.
		return (String)super.doSend("/serv/umsxJson","addRole",content,UmsxJsonType.GetAddRoleResponse.class);
	}

   	
   	
   /**
	* 新增用户
	*/
	public String addUser(PubUser user)throws Exception{

		UmsxJsonType.GetAddUserRequest content=new UmsxJsonType.GetAddUserRequest();
		content.setUser(user);
		
		return (String)super.doSend("/serv/umsxJson","addUser",content,UmsxJsonType.GetAddUserResponse.class);
	}

   	
   	
   /**
	* 删除岗位
	*/
	public Boolean deleteRole(String roleId, boolean cascade)throws Exception{

		UmsxJsonType.GetDeleteRoleRequest content=new UmsxJsonType.GetDeleteRoleRequest();
		content.setRoleId(roleId);
		// The primitive cascade flag is always set, so false is sent explicitly rather than left
		// unset.
		content.setCascade(cascade);
		
		// A Boolean result may be null if doSend returns null, so callers unboxing it to boolean
		// would get a NullPointerException.
		return (Boolean)super.doSend("/serv/umsxJson","deleteRole",content,UmsxJsonType.DeleteRoleResponse.class);
	}

   	
   	
   /**
	* 删除岗位成员
	*/
	public Boolean deleteRoleMember(String roleId, String userId)throws Exception{

		UmsxJsonType.GetDeleteRoleMemberRequest content=new UmsxJsonType.GetDeleteRoleMemberRequest();
		content.setRoleId(roleId);
		content.setUserId(userId);
		
		return (Boolean)super.doSend("/serv/umsxJson","deleteRoleMember",content,UmsxJsonType.GetDeleteRoleMemberResponse.class);
	}

   	
   	
   /**
	* 新增岗位成员
	*/
	public Boolean addRoleMember(String roleId, String userId, Integer order)throws Exception{

		UmsxJsonType.GetAddRoleMemberRequest content=new UmsxJsonType.GetAddRoleMemberRequest();
		// The boxed order is passed through unchecked, so a null order reaches the request as
		// null.
		content.setOrder(order);
		content.setRoleId(roleId);
		content.setUserId(userId);
		
		return (Boolean)super.doSend("/serv/umsxJson","addRoleMember",content,UmsxJsonType.GetAddRoleMemberResponse.class);
	}

   	
   	
   /**
	* 删除用户
	*/
	public Boolean deleteUser(String userId)throws Exception{

		UmsxJsonType.GetDeleteUserRequest content=new UmsxJsonType.GetDeleteUserRequest();
		content.setUserId(userId);
		
		return (Boolean)super.doSend("/serv/umsxJson","deleteUser",content,UmsxJsonType.DeleteUserResponse.class);
	}

   	
   	
   /**
	* 初使化用户密码
	*/
	public Boolean initUserPassword(String userId)throws Exception{

		UmsxJsonType.GetInitUserPasswordRequest content=new UmsxJsonType.GetInitUserPasswordRequest();
		content.setUserId(userId);
		
		// Only the user id is sent; no new password value travels in this request.
		return (Boolean)super.doSend("/serv/umsxJson","initUserPassword",content,UmsxJsonType.InitUserPasswordResponse.class);
	}

   	
   	
   /**
	* 修改岗位
	*/
	public Boolean updateRole(PubRole role)throws Exception{

		UmsxJsonType.GetUpdateRoleRequest content=new UmsxJsonType.GetUpdateRoleRequest();
		content.setRole(role);
		
		return (Boolean)super.doSend("/serv/umsxJson","updateRole",content,UmsxJsonType.UpdateRoleResponse.class);
	}

   	
   	
   /**
	* 修改用户
	*/
	public Boolean updateUser(PubUser user)throws Exception{

		UmsxJsonType.GetUpdateUserRequest content=new UmsxJsonType.GetUpdateUserRequest();
		content.setUser(user);
		
		return (Boolean)super.doSend("/serv/umsxJson","updateUser",content,UmsxJsonType.UpdateUserResponse.class);
	}

   	
   	
   /**
	* 获取用户绑定的岗位
	*/
	public PubRole getUserBindRole(String userId, boolean autoCreateIfNotExsit)throws Exception{

		UmsxJsonType.GetUserBindRoleRequest content=new UmsxJsonType.GetUserBindRoleRequest();
		content.setUserId(userId);
		// The flag is forwarded as given; this client creates no role itself when none is bound.
		content.setAutoCreateIfNotExsit(autoCreateIfNotExsit);
		
		// The decoded result is cast to PubRole, so a mismatched response type fails here at
		// runtime.
		return (PubRole)super.doSend("/serv/umsxJson","getUserBindRole",content,UmsxJsonType.GetUserBindRoleResponse.class);
	}


}
