/*
 * Client for a remote user and role service. Each public method copies the caller's HeadRequest
 * and arguments into a request type from PubUmsRecordType and passes it with an endpoint URL to
 * the inherited invoke. It then parses the returned string through parseContentFormat into the
 * matching response type. The two bulk queries may then fetch a file named in the response through
 * httpDownload and store it at a caller-given path. The only state is the base URL fixed at
 * construction, so one instance can serve repeated calls.
 */
package com.valvabex.dfish.framework.handler.json.client;

import com.valvabex.dfish.framework.handler.head.HeadRequest;
import com.valvabex.dfish.framework.handler.json.PubUmsRecordType;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class PubUmsRecordClient extends AbstractClient {
    /**
     * Base URL, used unchanged as the prefix of every endpoint: with "base" it yields
     * "base/pubUmsRecordJson?act=checkUserPwd", so a trailing slash here would produce a double
     * slash.
     */
    private String serverUrl;

    public PubUmsRecordClient(String url) {
        this.serverUrl = url;
    }

    /**
     * 查询用户
     *
     * @param head
     * @param userKey  用户标识
     * @param type     MD5 / N
     * @param sysFlag  系统标识
     * @return
     * @throws java.io.IOException
     */
    public PubUmsRecordType.FindPubUserByFlagResponse findPubUserByFlag(HeadRequest head, String userKey, String type, String sysFlag) throws IOException {
        String url = this.serverUrl + "/pubUmsRecordJson?act=findPubUserByFlag";
        PubUmsRecordType.FindPubUserByFlagRequest request = new PubUmsRecordType.FindPubUserByFlagRequest();
        request.setHead(head);
        request.setUserKey(userKey);
        request.setType(type);
        request.setSysFlag(sysFlag);
        String string = invoke(url, request);
        // The cast is needed because parseContentFormat returns Object. Gson fills only fields
        // whose names match the JSON and leaves the rest at their defaults.
        return (PubUmsRecordType.FindPubUserByFlagResponse) super.parseContentFormat(string, PubUmsRecordType.FindPubUserByFlagResponse.class);
    }

    /**
     * 查询角色
     *
     * @param head
     * @param roleCode 角色编码
     * @return
     * @throws java.io.IOException
     */
    public PubUmsRecordType.FindPubRoleByFlagResponse findPubRoleByCode(HeadRequest head, String roleCode) throws IOException {
        // Only this act string is sent, so the action called is findPubRoleByFlag whatever this
        // method is named.
        String url = this.serverUrl + "/pubUmsRecordJson?act=findPubRoleByFlag";
        PubUmsRecordType.FindPubRoleByFlagRequest request = new PubUmsRecordType.FindPubRoleByFlagRequest();
        request.setHead(head);
        request.setRoleCode(roleCode);
        String string = invoke(url, request);
        return (PubUmsRecordType.FindPubRoleByFlagResponse) super.parseContentFormat(string, PubUmsRecordType.FindPubRoleByFlagResponse.class);
    }

    /**
     * 验证用户密码
     *
     * @param head
     * @param loginName 登录名
     * @param pass      密码
     * @param type      MD5 / N
     * @param sysFlag   系统标识
     * @return
     * @throws java.io.IOException
     */
    public PubUmsRecordType.CheckUserPwdResponse checkUserPwd(HeadRequest head, String loginName, String pass, String type, String sysFlag) throws IOException {
        String url = this.serverUrl + "/pubUmsRecordJson?act=checkUserPwd";
        PubUmsRecordType.CheckUserPwdRequest request = new PubUmsRecordType.CheckUserPwdRequest();
        request.setHead(head);
        request.setLoginName(loginName);
        // The password goes into the request exactly as given; no hashing happens in this class,
        // whatever type says.
        request.setPass(pass);
        request.setType(type);
        request.setSysFlag(sysFlag);

        String string = invoke(url, request);
        return (PubUmsRecordType.CheckUserPwdResponse) super.parseContentFormat(string, PubUmsRecordType.CheckUserPwdResponse.class);
    }

    /**
     * 修改用户密码
     *
     * @param head
     * @param loginName 登录名
     * @param type      MD5/N
     * @param oldPwd    老密码
     * @param newPwd    新密码
     * @param sysFlag   系统标识
     * @return
     * @throws java.io.IOException
     */
    public PubUmsRecordType.UpdateUserPwdResponse updateUserPwd(HeadRequest head, String loginName, String type, String oldPwd, String newPwd, String sysFlag) throws IOException {
        String url = this.serverUrl + "/pubUmsRecordJson?act=updateUserPwd";
        PubUmsRecordType.UpdateUserPwdRequest request = new PubUmsRecordType.UpdateUserPwdRequest();
        request.setHead(head);
        request.setLoginName(loginName);
        request.setNewPwd(newPwd);
        request.setOldPwd(oldPwd);
        request.setSysFlag(sysFlag);
        request.setType(type);
        String string = invoke(url, request);
        return (PubUmsRecordType.UpdateUserPwdResponse) super.parseContentFormat(string, PubUmsRecordType.UpdateUserPwdResponse.class);
    }


    /**
     * Bulk user query whose response may name a file on the server; the returned object always
     * reports the local saveFile path in fileName, never the server's name.
     */
    public PubUmsRecordType.FindAllPubUserResponse findAllPubUser(HeadRequest head, String sysFlag, String saveFile) throws IOException {
        String url = this.serverUrl + "/pubUmsRecordJson?act=findAllPubUser";
        PubUmsRecordType.FindAllPubUserRequest request = new PubUmsRecordType.FindAllPubUserRequest();
        request.setHead(head);
        request.setSysFlag(sysFlag);
        String string = invoke(url, request);
        PubUmsRecordType.FindAllPubUserResponse ret = (PubUmsRecordType.FindAllPubUserResponse) super.parseContentFormat(string, PubUmsRecordType.FindAllPubUserResponse.class);
        // A null fileName means there is nothing to fetch; otherwise the server's name is appended
        // as is after fileName= in the download URL.
        if (ret.getFileName() != null) {
            if (!httpDownload(this.serverUrl + "/pubUmsRecordJson?act=downLoadUserFile&fileName=" + ret.getFileName(), saveFile)) {
                // httpDownload reports failure only as false, so it is turned into an exception
                // here; the message names the local path, not the URL.
                throw new IOException("Download of user file failed: " + saveFile);
            }
        }
        // Set to saveFile whether or not a download ran; a failed download has thrown above.
        ret.setFileName(saveFile);
        return ret;
    }


    /**
     * Role counterpart of findAllPubUser: sends roleCode instead of sysFlag and downloads through
     * the downLoadRoleFile action.
     */
    public PubUmsRecordType.FindAllPubRoleResponse findAllPubRole(HeadRequest head, String roleCode, String saveFile) throws IOException {
        String url = this.serverUrl + "/pubUmsRecordJson?act=findAllPubRole";
        PubUmsRecordType.FindAllPubRoleRequest request = new PubUmsRecordType.FindAllPubRoleRequest();
        request.setHead(head);
        request.setRoleCode(roleCode);
        String string = invoke(url, request);
        PubUmsRecordType.FindAllPubRoleResponse ret = (PubUmsRecordType.FindAllPubRoleResponse) super.parseContentFormat(string, PubUmsRecordType.FindAllPubRoleResponse.class);
        if (ret.getFileName() != null) {
            if (!httpDownload(this.serverUrl + "/pubUmsRecordJson?act=downLoadRoleFile&fileName=" + ret.getFileName(), saveFile)) {
                throw new IOException("Download of role file failed: " + saveFile);
            }
        }
        // As with users, this runs even when no file was downloaded; a null saveFile makes the
        // returned fileName null.
        ret.setFileName(saveFile);
        return ret;
    }


    /**
     * Copies the body at httpUrl into saveFile, returning true only if the whole stream was read
     * and the file closed. Every failure gives false instead of throwing, which the callers turn
     * into an IOException.
     */
    private static boolean httpDownload(String httpUrl, String saveFile) {
        // 下载网络文件
        int bytesum = 0;
        int byteread = 0;

        URL url = null;
        try {
            // A malformed URL is reported before any connection or file is opened, so nothing is
            // created on disk.
            url = new URL(httpUrl);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            return false;
        }

        FileOutputStream fs = null;
        InputStream inStream = null;

        try {
            URLConnection conn = url.openConnection();
            // The input stream is opened before the output file, so a connection failure leaves no
            // file at saveFile.
            inStream = conn.getInputStream();
            // FileOutputStream truncates an existing file. A failure partway through the copy
            // leaves a partial file, since nothing here deletes it.
            fs = new FileOutputStream(saveFile);
            byte[] buffer = new byte[1204];
            // read returns -1 at end of stream, and each chunk is written with its real length.
            // For example, a 3000-byte body might arrive as 1204, 1204 and 592 bytes, and only
            // those bytes are written.
            while ((byteread = inStream.read(buffer)) != -1) {
                bytesum += byteread;
                fs.write(buffer, 0, byteread);
            }
            // Closing inside the try means an error while closing the file is caught and also
            // yields false.
            fs.close();
        } catch (Exception e) {
            try {
                // The close in the try was skipped on failure, so the output file is closed here;
                // an error from this close is only printed.
                if (fs != null) fs.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            return false;
        } finally {
            // The input stream is closed on both the success and failure paths; an error from this
            // close is only printed and does not change the result.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }


        return true;
    }
}
