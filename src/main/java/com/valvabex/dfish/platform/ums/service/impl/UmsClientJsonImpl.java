/*
 * A UMS client that reads users and roles (organisations) through a JSON service and keeps an
 * in-memory cache of both. Most methods fill one request object, pass it with an operation name
 * and a response class to the inherited doSend on the "/serv/umsJson" path, and cast what comes
 * back. The cache methods call ensureCacheLoaded first; it loads all users and roles synchronously
 * on the first read or after clearCache, and starts a background reload once the data is older
 * than five minutes. loadCacheFromLoader builds every lookup map in temporaries before assigning
 * the fields, so readers keep using the previous maps until the new set is assigned.
 */
package com.valvabex.dfish.platform.ums.service.impl;

import com.valvabex.dfish.base.Page;
import com.valvabex.dfish.platform.ums.service.UmsClient;
import com.valvabex.dfish.platform.ums.service.UmsType.*;
import com.valvabex.dfish.platform.ums.service.impl.UmsJsonType.*;
import com.valvabex.dfish.platform.util.json.AbstractJsonClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UmsClientJsonImpl extends AbstractJsonClient implements UmsClient{

	/**
	 * Returns the fixed service name "UMS" for this client.
	 */
	public String getServName() {
		return "UMS";
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public PubRole getRoleById(String roleId) throws Exception {
		// Each remote call follows the same steps: fill a request bean, send it under an operation
		// name, and cast the result that doSend takes out of the given response class.
		GetPubRoleByIdRequest content = new GetPubRoleByIdRequest();
		content.setRoleId(roleId);
		return (PubRole)super.doSend("/serv/umsJson", "getRoleById", content, GetPubRoleByIdResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public PubUser getUserById(String userId) throws Exception {
		GetPubUserByIdRequest content = new GetPubUserByIdRequest();
		content.setUserId(userId);
		return (PubUser)super.doSend("/serv/umsJson", "getUserById", content, GetPubUserByIdResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public List<PubUmsRecord> findChangeRecord(String type, String act,
			Date begin, Date end) throws Exception {
		// The arguments are copied into the request unchanged; null type, act or dates are passed
		// on as they are.
		FindChangeRecordRequest content = new FindChangeRecordRequest();
		content.setAct(act);
		content.setBegin(begin);
		content.setEnd(end);
		content.setType(type);
		return (List<PubUmsRecord>)super.doSend("/serv/umsJson", "findChangeRecord", content, FindChangeRecordResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public List<PubRole> findRolesByStatus(String status, String roleType,
			Boolean isTop, Page page) throws Exception {
		// The Page is sent inside the request, so paging is decided by the service and not by this
		// client.
		FindRolesByStatusRequest content = new FindRolesByStatusRequest();
		content.setIsTop(isTop);
		content.setPage(page);
		content.setRoleType(roleType);
		content.setStatus(status);
		return (List<PubRole>)super.doSend("/serv/umsJson", "findRolesByStatus", content, FindRolesByStatusResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public List<PubUser> findUsersByStatus(String status, Page page)
			throws Exception {
		FindUsersByStatusRequest content = new FindUsersByStatusRequest();
		content.setPage(page);
		content.setStatus(status);
		return (List<PubUser>)super.doSend("/serv/umsJson", "findUsersByStatus", content, FindUsersByStatusResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public List<String> findRoleMemberIds(String roleId, String userStatus)
			throws Exception {
		FindRoleMemberIdsRequest content = new FindRoleMemberIdsRequest();
		content.setRoleId(roleId);
		content.setUserStatus(userStatus);
		return (List<String>)super.doSend("/serv/umsJson", "findRoleMemberIds", content, FindRoleMemberIdsResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public List<PubUser> findRoleMembers(String roleId, String userStatus)
			throws Exception {
		FindRoleMembersRequest content = new FindRoleMembersRequest();
		content.setRoleId(roleId);
		content.setUserStatus(userStatus);
		return (List<PubUser>)super.doSend("/serv/umsJson", "findRoleMembers", content, FindRoleMembersResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public List<PubRole> findSonRoles(String roleId, String status)
			throws Exception {
		FindSonRolesRequest content = new FindSonRolesRequest();
		content.setRoleId(roleId);
		content.setStatus(status);
		return (List<PubRole>)super.doSend("/serv/umsJson", "findSonRoles", content, FindSonRolesResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public List<PubRole> findSonRolesCascade(String roleId, String status)
			throws Exception {
		FindSonRolesCascadeRequest content = new FindSonRolesCascadeRequest();
		content.setRoleId(roleId);
		content.setStatus(status);
		return (List<PubRole>)super.doSend("/serv/umsJson", "findSonRolesCascade", content, FindSonRolesCascadeResponse.class);
	}
	
	
	
	/**
	 * Served from the cache, with no remote call; returns null for an unknown id.
	 */
	@Override
	public String getRoleNameById(String roleId) throws Exception {
		ensureCacheLoaded();
		PubRole row =  orgMap.get(roleId);
		return row==null?null:row.getRoleName();
	}



	@Override
	public String getUserNameById(String userId) throws Exception {
		ensureCacheLoaded();
		// The null check runs after the first cache load, so a null id still makes sure the cache
		// is loaded.
		if(userId==null)return null;
		// Ids in the "UD" form, for example "UD42", are looked up as "42" because userMap is keyed
		// by the bare user id.
		if(userId.startsWith("UD"))
			userId = userId.substring(2);
		ensureCacheLoaded();
		PubUser row =userMap.get(userId);
		return row==null?null:row.getUserName();
	}
	
	
	
	@SuppressWarnings("unchecked")
	public boolean hasSonRoles(String roleId, String status) throws Exception {
		HasSonRolesRequest content = new HasSonRolesRequest();
		content.setRoleId(roleId);
		content.setStatus(status);
		// The cast result is unboxed into the primitive boolean return type.
		return (Boolean)super.doSend("/serv/umsJson", "hasSonRoles", content, HasSonRolesResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean isRoleMember(String roleId, String userId) throws Exception {
		IsRoleMemberRequest content = new IsRoleMemberRequest();
		content.setRoleId(roleId);
		content.setUserId(userId);
		return (Boolean)super.doSend("/serv/umsJson", "isRoleMember", content, IsRoleMemberResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public boolean isUserLoginNameRepeat(String loginName, String userId)
			throws Exception {
		IsUserLoginNameRepeatRequest content = new IsUserLoginNameRepeatRequest();
		content.setLoginName(loginName);
		content.setUserId(userId);
		return (Boolean)super.doSend("/serv/umsJson", "isUserLoginNameRepeat", content, IsUserLoginNameRepeatResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public Boolean updateUserPassword(String userId, String oldPwd,
			String newPwd) throws Exception {
		UpdateUserPasswordRequest content = new UpdateUserPasswordRequest();
		content.setUserId(userId);
		content.setOldPwd(oldPwd);
		content.setNewPwd(newPwd);
		// Unlike the boolean checks, this returns the boxed Boolean exactly as doSend gives it.
		return (Boolean)super.doSend("/serv/umsJson", "updateUserPassword", content, UpdateUserPasswordResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public PubUser checkUserPassword(String auth, String pwd) throws Exception {
		// auth and pwd go to the service in the request; on a match the service's PubUser is
		// returned as it comes.
		CheckUserPwdRequest content = new CheckUserPwdRequest();
		content.setAuth(auth);
		content.setPwd(pwd);
		return (PubUser)super.doSend("/serv/umsJson", "checkUserPassword", content, CheckUserPwdResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public String getReaderDomain(String userId) throws Exception {
		GetReaderDomainRequest content = new GetReaderDomainRequest();
		content.setUserId(userId);
		return (String)super.doSend("/serv/umsJson", "getReaderDomain", content, GetReaderDomainResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public List<PubRole> findRolesByUser(String userId) throws Exception {
		GetFindRolesByUserRequest content = new GetFindRolesByUserRequest();
		content.setUserId(userId);
		return (List<PubRole>)super.doSend("/serv/umsJson", "findRolesByUser", content, GetFindRolesByUserResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public boolean checkRoleNameValidity(PubRole role) throws Exception {
		CheckRoleNameValidityRequest content = new CheckRoleNameValidityRequest();
		content.setRole(role);
		return (Boolean)super.doSend("/serv/umsJson", "checkRoleNameValidity", content, CheckRoleNameValidityResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public boolean checkUserNameValidity(PubUser user) throws Exception {
		CheckUserNameValidityRequest content = new CheckUserNameValidityRequest();
		content.setUser(user);
		return (Boolean)super.doSend("/serv/umsJson", "checkUserNameValidity", content, CheckUserNameValidityResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public List<PubUser> findUsersByDeptId(String deptId, String userStatus,
			Page page) throws Exception {
		FindUsersByDeptIdRequest content = new FindUsersByDeptIdRequest();
		content.setDeptId(deptId);
		content.setPage(page);
		content.setUserStatus(userStatus);
		return (List<PubUser>)super.doSend("/serv/umsJson", "findUsersByDeptId", content, FindUsersByDeptIdResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public int getRoleMembersCount(String roleId) throws Exception {
		GetRoleMembersCountRequest content = new GetRoleMembersCountRequest();
		content.setRoleId(roleId);
		// The Integer from the response is unboxed into an int.
		return (Integer)super.doSend("/serv/umsJson", "getRoleMembersCount", content, GetRoleMembersCountResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public List<Object[]> findRoleAllUsers(String roleId) throws Exception {
		FindRoleAllUsersRequest content = new FindRoleAllUsersRequest();
		content.setRoleId(roleId);
		// Each row comes back as an Object[] whose layout is decided by the service.
		return (List<Object[]>)super.doSend("/serv/umsJson", "findRoleAllUsers", content, FindRoleAllUsersResponse.class);
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public List<PubUser> findRoleAllUsableUsers(String roleId)
			throws Exception {
		FindRoleAllUsableUsersRequest content = new FindRoleAllUsableUsersRequest();
		content.setRoleId(roleId);
		return (List<PubUser>)super.doSend("/serv/umsJson", "findRoleAllUsableUsers", content, FindRoleAllUsableUsersResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public String getOrgPathByUserId(String userId) throws Exception {
		GetOrgPathByUserIdRequest content = new GetOrgPathByUserIdRequest();
		content.setUserId(userId);
		return (String)super.doSend("/serv/umsJson", "getOrgPathByUserId", content, GetOrgPathByUserIdResponse.class);
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public String getOrgPath(String orgId) throws Exception {
		GetOrgPathRequest content = new GetOrgPathRequest();
		content.setOrgId(orgId);
		return (String)super.doSend("/serv/umsJson", "getOrgPath", content, GetOrgPathResponse.class);
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public List<PubUser> findUserFromCache() throws Exception {
		ensureCacheLoaded();
		// Callers receive the cache's own list object, not a copy taken here.
		return userData;
	}

	@SuppressWarnings("unused")
	@Override
	public List<PubRole> findOrgFromCache() throws Exception {
		ensureCacheLoaded();
		// Returns the full role list from the last successful load.
		return orgData;
	}

	@Override
	public List<PubRole> findSubRoleFromCache(String prarentId)
			throws Exception {
		ensureCacheLoaded();
		// A null parent id returns the top-level roles, which includes roles whose parent is not
		// cached; a role with no children gives null, not an empty list.
		return orgMapByParent.get(prarentId);
	}

	@Override
	public List<PubUser> findUserInOrgFromCache(String roleId) throws Exception {
		ensureCacheLoaded();
		// Users whose department is not a cached role are never in this map, so asking for their
		// department returns null.
		return userMapByOrg.get(roleId);
	}

	@Override
	public PubRole getOrgFromCache(String roleId) throws Exception {
		ensureCacheLoaded();
		// A direct map lookup by role id with no remote fallback; returns null when the role is
		// not cached.
		return orgMap.get(roleId);
	}
	/**
	 * Every role from the last successful load, in the order the service returned them.
	 */
	@SuppressWarnings("unused")
	private List<PubRole> orgData;
	/**
	 * Volatile because ensureCacheLoaded tests it for null to decide whether a synchronous first
	 * load is needed.
	 */
	@SuppressWarnings("unused")
	private volatile List<PubUser> userData;
	/**
	 * Roles keyed by role id; if two roles share an id, the later one in the loaded list wins.
	 */
	private HashMap<Object,PubRole> orgMap;
	/**
	 * Users keyed by the bare user id, without the "UD" prefix.
	 */
	private HashMap<Object,PubUser> userMap;
	/**
	 * Child roles keyed by parent role id, with the null key holding the top-level roles.
	 */
	private HashMap<Object,List<PubRole>> orgMapByParent;
	/**
	 * Users grouped by department id, counting only departments that exist in orgMap.
	 */
	private HashMap<Object,List<PubUser>> userMapByOrg;
	/**
	 * Time in milliseconds when the last load attempt started; ensureCacheLoaded compares it with
	 * the 300000 ms limit.
	 */
	private long lastLoaded;
	
	/**
	 * Static, so loads from every instance of this class run one after another.
	 */
	private static final Object LOADING_LOCK=new Object();
	public void loadCache(){
		// loaded is reset on every call, so the check inside the lock lets each call perform a
		// full reload.
		loaded=false;
		// The timestamp is moved before loading, so reads that arrive during the load see a fresh
		// cache and start no extra background reload; a failed load also waits another five
		// minutes before the next background attempt.
		lastLoaded=System.currentTimeMillis();
		synchronized (LOADING_LOCK) {
			if(!loaded){
				try {
					// loaded and cacheCleared change only after the load succeeds, so a failed
					// load keeps cacheCleared set and the next read tries again synchronously.
					loadCacheFromLoader();
					loaded=true;
					cacheCleared=false;
				} catch (RemoteException e) {
					// On failure the error is only printed, and the fields keep the data from the
					// previous successful load.
					e.printStackTrace();
				}
			}

		}
	}
	
	@SuppressWarnings("unchecked")
	private void loadCacheFromLoader() throws RemoteException{
		try {
			// Both cache snapshots are requested with no request body.
			List<PubUser> userDate=(List<PubUser>)super.doSend("/serv/umsJson", "findUserFromCache", null, FindUserFromCacheResponse.class);
			List<PubRole> orgData=(List<PubRole>)super.doSend("/serv/umsJson", "findOrgFromCache", null, FindOrgFromCacheResponse.class);
			// Temporary maps are built first so that a failure in any step leaves every field
			// unchanged.
			HashMap<Object,PubRole> tmpOrgMap=new HashMap<Object,PubRole>();
			for(PubRole os:orgData){
				tmpOrgMap.put(os.getRoleId(), os);
			}
			HashMap<Object,PubUser> tmpUserMap=new HashMap<Object,PubUser>();
			for(PubUser os:userDate){
				tmpUserMap.put(os.getUserId(), os);
			}
			HashMap<Object,List<PubRole>> tempOrgMapByParent=new HashMap<Object,List<PubRole>>();
			for(PubRole os:orgData){
				Object parent = os.getRoleParent();
				// roles whose parent is not cached are grouped as top-level under the null key
				if(!tmpOrgMap.containsKey(parent))
					parent=null;
				// Children of one parent keep the order of the role list; for example roles B and
				// C with parent A give orgMapByParent A -> [B, C].
				List<PubRole> sub=tempOrgMapByParent.get(parent);
				if(sub==null){
					sub=new ArrayList<PubRole>();
					tempOrgMapByParent.put(parent, sub);
				}
				sub.add(os);
			}
			HashMap<Object,List<PubUser>> tempUserMapByOrg=new HashMap<Object,List<PubUser>>();
			for(PubUser os:userDate){
				Object roleId = os.getDeptId();
				// Users whose department id is not a cached role are left out of the grouping but
				// stay in userMap and userData.
				if(!tmpOrgMap.containsKey(roleId))
					continue;
				List<PubUser> sub=tempUserMapByOrg.get(roleId);
				if(sub==null){
					sub=new ArrayList<PubUser>();
					tempUserMapByOrg.put(roleId, sub);
				}
				sub.add(os);
			}
			
			// userData is assigned last; since it is volatile, a reader that sees the new userData
			// also sees the maps assigned before it.
			this.orgData=orgData;
			this.orgMapByParent=tempOrgMapByParent;
			this.userMapByOrg=tempUserMapByOrg;
			this.orgMap=tmpOrgMap;
			this.userMap=tmpUserMap;
			this.userData=userDate;
		} catch (Exception e) {
			// Any failure, including a failed cast or a null list from either call, is wrapped as
			// a RemoteException for loadCache to catch.
			throw new RemoteException("UMS cache load failed", e);
		}
	}
	/**
	 * The first read loads synchronously on the caller's thread because userData is null, and so
	 * does any read after clearCache. A failed first load leaves userData null and throws
	 * IllegalStateException, so the next read tries again.
	 * After that, a cache older than 300000 ms starts a background reload while callers keep
	 * reading the old data.
	 */
	private void ensureCacheLoaded(){
		if(userData==null||cacheCleared){
			loadCache();
			if(userData==null)
				throw new IllegalStateException("UMS cache could not be loaded");
		}
		// refresh in the background once the cache is older than five minutes
		if(System.currentTimeMillis()-lastLoaded>300000)
			new Thread(){
				// A new thread is created for each stale read that gets here; loadCache sets
				// lastLoaded when it starts, which ends that window.
				public void run(){
					 loadCache();
				}
			}.start();
	}
	/**
	 * The data stays readable for callers already using it and lastLoaded is kept. The next cache
	 * read reloads synchronously because cacheCleared is set.
	 */
	public void clearCache() {
		this.cacheCleared=true;
	}
	
	
	
	
	@SuppressWarnings("unchecked")
	public List<String> findUserIdsInReadersDomain(String readerDomain) throws Exception {
		FindUserIdsInReadersDomainRequest content = new FindUserIdsInReadersDomainRequest();
		content.setReaderDomain(readerDomain);
		return (List<String>)super.doSend("/serv/umsJson", "findUserIdsInReadersDomain", content, FindUserIdsInReadersDomainResponse.class);
	}
	
	
	
	@Override
	public String getOrgPathName(String orgId) throws Exception {
		// The path is built only from cached roles, with no remote call.
		ensureCacheLoaded();
		PubRole o ;
		Stack<String> stack=new Stack<String>();
		// The walk moves from the given org up through its parents and stops at a null or empty id
		// or at an id that is not cached.
		while(orgId!=null&&!orgId.equals("")){
			o=orgMap.get(orgId);
			if(o==null)break;
			// The name is pushed before moving to the parent, so the stack holds names from the
			// starting org up to the root.
			stack.add(getRoleNameById(orgId));
			orgId=o.getRoleParent();
		}
		StringBuilder sb=new StringBuilder();
		// Stack iterates in insertion order, not pop order; for C with parent B with parent A the
		// result is "/C-name/B-name/A-name". An uncached starting id gives "".
		for(String id:stack){
			sb.append('/').append(id);
		}
		return sb.toString();
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public PubUser getUserFromCache(String userId) throws Exception {
		ensureCacheLoaded();
		// Unlike getUserNameById, the id is not stripped of a "UD" prefix, so it must be the bare
		// user id.
		return userMap.get(userId);
	}

	
	
	@SuppressWarnings("unchecked")
	public List<String> findUserIdByKeyword(String keyword) throws Exception {
		FindUserIdByKeywordRequest content = new FindUserIdByKeywordRequest();
		content.setKeyword(keyword);
		return (List<String>)super.doSend("/serv/umsJson", "findUserIdByKeyword", content, FindUserIdByKeywordResponse.class);
	}
	
	
	
	public String getReadersDomainName(String readerDomain) throws Exception {
		// Null or empty input returns "" before the cache is touched.
		if(readerDomain==null||readerDomain.equals(""))return "";
		ensureCacheLoaded();
		StringBuilder sb=new StringBuilder();
		// The reader domain is a comma-separated list whose pieces carry a two-letter type prefix
		// followed by an id.
		for(String piece:readerDomain.split(",")){
			if(piece.startsWith("UD")){
				// getUserNameById strips any further "UD" prefix itself.
				sb.append(getUserNameById(piece.substring(2)));
			}
			else if(piece.startsWith("RD")){
				// A role counts as having children when orgMapByParent holds an entry for it; that
				// choice picks one of two suffixes after the role name.
				boolean hasSon=orgMapByParent.get(piece.substring(2))!=null;
				sb.append(getRoleNameById(piece.substring(2))).append(hasSon?"直属成员":"成员");
			}else if(piece.startsWith("RC")){
				// "RC" pieces use the same test but a different suffix when children exist.
				boolean hasSon=orgMapByParent.get(piece.substring(2))!=null;
				sb.append(getRoleNameById(piece.substring(2))).append(hasSon?"全体成员":"成员");
			}
			// A separator is appended for every piece, including those with an unknown prefix,
			// which add nothing else.
			sb.append(", ");
		}
		// This only happens when split gives no pieces, for example the input ",", which becomes
		// an empty array.
		if(sb.length()==0)
			return "";
		// Drops the trailing ", "; for "UD1,RD2" the result is the user name, ", ", then the role
		// name with its suffix.
		return sb.substring(0, sb.length()-2);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public List<PubUser> findPubUsersWithoutOrganization(String status,
			Page page) throws Exception {
		FindPubUsersWithoutOrganizationRequest content = new FindPubUsersWithoutOrganizationRequest();
		content.setStatus(status);
		content.setPage(page);
		return (List<PubUser>)super.doSend("/serv/umsJson", "findPubUsersWithoutOrganization", content, FindPubUsersWithoutOrganizationResponse.class);
	}
	/**
	 * Set after a successful load and reset at the start of each loadCache call.
	 */
	private boolean loaded;
	/**
	 * Set by clearCache and reset only after a successful load; volatile so other threads see the
	 * change.
	 */
	private volatile boolean cacheCleared;
	/**
	 * A standalone routine that downloads an image over HTTP to a local file, then makes sure a
	 * second file's parent folder exists.
	 */
	public static void main(String[] args) {
		// Create a method instance.
	    HttpGet getMethod = new HttpGet("http://192.168.0.56:8888/dfish-ums/img/p/man.png");
	    // Execute the method.
	    HttpClient httpClient=new DefaultHttpClient();
	    try {
	        HttpResponse statusCode = httpClient.execute(getMethod);
	        HttpEntity entity=statusCode.getEntity();
	        File file=new File("F:/apache-tomcat-6.0.18/bin/img/p/man.png");
	        // Read the response body.
	        try (InputStream is=entity.getContent(); FileOutputStream fos=new FileOutputStream(file)) {
	        	byte[] buff=new byte[8192];
	        	int readed=-1;
	        	// Copies in 8192-byte chunks until read returns -1 at the end of the stream.
	        	while((readed=is.read(buff))>=0){
	        		fos.write(buff,0,readed);
	        	}
	        }
	      } catch (ClientProtocolException e) {
	        e.printStackTrace();
	      } catch (IOException e) {
	        e.printStackTrace();
	      } finally {
	        // The connection manager is shut down whether the download succeeds or fails.
	        httpClient.getConnectionManager().shutdown();
	      }
	    
	    File file=new File("F:/apache-tomcat-6.0.18/bin/img/p/man32_32.png");
	    File folder=file.getParentFile();
	    // mkdirs creates every missing folder on the path; it runs even when the download failed.
	    if(!folder.exists()){
	    	folder.mkdirs();
	    }
	}



	@SuppressWarnings("unchecked")
	@Override
	public String getUserPhoto() throws Exception {
		// Sent with no request body; the result is cast to a String.
		return (String)super.doSend("/serv/umsJson", "getUserPhoto", null, GetUserPhotoResponse.class);
	}



	@SuppressWarnings("unchecked")
	public List<PubRole> findRolesByUserId(String userId, String status,
			Boolean isTop, Page page) throws Exception {
		FindRolesByUserIdRequest content = new FindRolesByUserIdRequest();
		content.setIsTop(isTop);
		content.setPage(page);
		content.setUserId(userId);
		content.setStatus(status);
		return (List<PubRole>)super.doSend("/serv/umsJson", "findRolesByUserId", content, FindRolesByUserIdResponse.class);
	}



	public int checkUserPwdLevel(String pwd) throws Exception {
		// The password is sent to the service, which decides the level; the Integer result is
		// unboxed to int.
		CheckUserPwdLevelRequest content = new CheckUserPwdLevelRequest();
		content.setPwd(pwd);
		return (Integer)super.doSend("/serv/umsJson", "checkUserPwdLevel", content, CheckUserPwdLevelResponse.class);
	}

	
	public PubRole findPubRoleByCode(String roleCode) throws Exception {
		FindPubRoleByCodeRequest content = new FindPubRoleByCodeRequest();
		content.setRoleCode(roleCode);
		return (PubRole)super.doSend("/serv/umsJson", "findPubRoleByCode", content, FindPubRoleByCodeResponse.class);
	}


	public PubUser findPubUserByLoginName(String loginName) throws Exception {
		FindPubUserByLoginNameRequest content = new FindPubUserByLoginNameRequest();
		content.setLoginName(loginName);
		return (PubUser)super.doSend("/serv/umsJson", "findPubUserByLoginName", content, FindPubUserByLoginNameResponse.class);
	}


	@SuppressWarnings("unchecked")
	public List<PubUser> findRoleUsableUsers(String roleId, String type) throws Exception {
		FindRoleUsableUsersRequest content = new FindRoleUsableUsersRequest();
		content.setType(type);
		content.setRoleId(roleId);
		return (List<PubUser>)super.doSend("/serv/umsJson", "findRoleUsableUsers", content, FindRoleUsableUsersResponse.class);
	}


	@SuppressWarnings("unchecked")
	public List<PubUser> findRoleUsers(String roleId, String type) throws Exception {
		FindRoleUsersRequest content = new FindRoleUsersRequest();
		content.setRoleId(roleId);
		content.setType(type);
		return (List<PubUser>)super.doSend("/serv/umsJson", "findRoleUsers", content, FindRoleUsersResponse.class);
	}


	public String getUserPrimaryOrgId(String userId) throws Exception {
		GetUserPrimaryOrgIdRequest content = new GetUserPrimaryOrgIdRequest();
		content.setUserId(userId);
		return (String)super.doSend("/serv/umsJson", "getUserPrimaryOrgId", content, GetUserPrimaryOrgIdResponse.class);
	}
	
	@SuppressWarnings("unchecked")
	public Map<String, String> findPubUserIdsByLoginNames(List<String> loginNames) throws Exception {
		// The whole list of login names goes in one request; the returned map's contents are set
		// by the service.
		FindPubUserIdsByLoginNamesRequest content = new FindPubUserIdsByLoginNamesRequest();
		content.setLoginNames(loginNames);
		return (Map<String, String>)super.doSend("/serv/umsJson", "findPubUserIdsByLoginNames", content, FindPubUserIdsByLoginNamesResponse.class);
	}



	@SuppressWarnings("unchecked")
	public List<PubRole> findPubRoleManagesByUserId(String userId) throws Exception {
		FindPubRoleManagesByUserIdRequest content = new FindPubRoleManagesByUserIdRequest();
		content.setUserId(userId);
		return (List<PubRole>)super.doSend("/serv/umsJson", "findPubRoleManagesByUserId", content, FindPubRoleManagesByUserIdResponse.class);
	}
	
}
