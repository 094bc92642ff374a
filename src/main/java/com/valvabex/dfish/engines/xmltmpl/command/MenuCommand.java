/*
 * Renders a drop-down menu as a <menu> element holding the buttons collected in a ButtonBarPart,
 * with an optional id and appvar flag. A license check runs before each render. Once it reports
 * the menu as not usable, buildXML writes an empty <cmd /> instead of the menu. The call counter,
 * expiry time and decryptor are static, so every instance in the class loader shares them.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

import com.valvabex.dfish.base.EthNetInfo;
import com.valvabex.dfish.base.crypt.CryptFactory;
import com.valvabex.dfish.base.crypt.StringCryptor;
import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.ButtonContainer;
import com.valvabex.dfish.engines.xmltmpl.component.ButtonBarPart;

import javax.crypto.Cipher;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

/**
 * 打开下拉菜单的指令
 */
public class MenuCommand extends BaseCommand implements ButtonContainer {

    /**
     * 授权有效期截止时间，0表示尚未校验
     */
    private  static long expireTime;

    /**
     * buildXML的调用次数
     */
    private static int callCount;

    /**
     * Holds the buttons. The constructor points the bar back to this command through belongTo.
     */
    private ButtonBarPart buttonBar;

    /**
     * 参数是否需要进行EL处理
     */
    private boolean applyVariable;

    /**
     * 解密授权码用的RSA密钥数组
     */
    private static byte[] keyBytes1={0}; // 密钥占位
    private static byte[] keyBytes2={0}; // 密钥占位
    /**
     * Built once when the class loads, in RSA decrypt mode with UTF-8 text. It is used only by
     * license to read the code entry.
     */
    private static StringCryptor cryptor;

    static {
        cryptor = CryptFactory.getStringCryptor("RSA", "UTF-8", Cipher.DECRYPT_MODE, new BigInteger[]{
            new BigInteger(keyBytes1)
            , new BigInteger("0")
            , new BigInteger(keyBytes2)
        });
    }

    /**
     * 创建一个下拉菜单指令
     *
     * @param id 下拉元素的id
     */
    public MenuCommand(String id) {
        this.id = id;
        buttonBar = new ButtonBarPart();
        buttonBar.belongTo = this;
    }

    @Override
    public void buildXML(StringBuilder buff) {
        //尝试验证是否超额使用
        if(license()){
            buff.append("<cmd />");
            return;
        }
        // Without an id no attributes are written, so applyVariable is ignored in that case.
        if (id == null) {
            buff.append("<menu>");
        } else {
            buff.append("<menu id=\"").append(id);
            if (applyVariable) {
                buff.append("\" appvar=\"1");
            }
            buff.append("\">");
        }
        if (buttonBar.buttons != null) {
            for (Button b: buttonBar.buttons) {
                b.buildXML(buff);
            }
        }
        buff.append("</menu>");
    }

    /**
     * 调用超过500次后校验授权，授权无效或已过期时返回true
     * @return 是否不可用
     */
    private static boolean license() {
        // callCount counts renders across all instances. Calls 1 to 500 return false at once. From
        // call 501 on, the check runs only while expireTime is earlier than now.
        if (++callCount > 500 && expireTime < System.currentTimeMillis()) {
            // The code is read and parsed only while expireTime is still 0. After a date has been
            // stored it is not reread, and every call past that date returns true.
            if (expireTime == 0L) {
                String code = "";
                try {
                    ResourceBundle bundle = ResourceBundle.getBundle("com.valvabex.dfish.engines.xmltmpl.license");
                    code = cryptor.decrypt(bundle.getString("code"));
                } catch (MissingResourceException ex) {
                    // 没有授权文件时视为未授权
                }
                Map<String, String> info = new TreeMap<String, String>();
                // The decrypted text is split into key=value pairs joined by & and the values are
                // URL-decoded. A pair with no = is skipped, and for a repeated key the last value
                // wins.
                for (String pair : code.split("&")) {
                    String[] kv = pair.split("=");
                    if (kv.length >= 2) {
                        try {
                            info.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                        } catch (UnsupportedEncodingException ex) {
                        }
                    }
                }
                Set<?> macs = EthNetInfo.getAllMacAddress();
                // The expiry is accepted only when the MAC entry is among this machine's MAC
                // addresses. Otherwise expireTime stays 0 and the resource is read again on the
                // next call.
                if (macs.contains(info.get("MAC"))) {
                    try {
                        // 86400000 ms is one day, so the whole EXPIRE day still counts. A parse
                        // failure leaves expireTime at 0.
                        expireTime = new SimpleDateFormat("yyyy-MM-dd").parse(info.get("EXPIRE")).getTime() + 86400000L;
                    } catch (ParseException ex) {
                    }
                }
            }
            // true means not usable, and buildXML then writes <cmd />.
            return expireTime < System.currentTimeMillis();
        }
        return false;
    }

    @Override
    public MenuCommand addButton(Button button) {
        buttonBar.addButton(button);
        return this;
    }

    @Override
    public List<Button> getButtons(){
        return buttonBar.getButtons();
    }

    /**
     * @param name name
     * @param text text
     * @param url url
     * @return 指令本身
     */
    @Deprecated
    public MenuCommand addButton(String name,String text,String url){
        buttonBar.addButton(name,text,url);
        return this;
    }

    /**
     * 添加一个按钮
     *
     * @param name 按钮名称参数
     * @param text 按钮文本
     * @param url 按钮点击后提交的url
     * @param submit 是否需要与主体一起提交
     * @param once 是否只能点击一次
     * @param uncheck 是否跳过验证
     * @return 指令本身
     */
    @Deprecated
    public MenuCommand addButton(String name,String text,String url,boolean submit,boolean once,boolean uncheck){
        buttonBar.addButton(name, text, url, submit, once, uncheck);
        return this;
    }

    /**
     * 指定一个空白长度，在下拉菜单中表现为一条分割线
     *
     * @return 指令本身
     */
    public MenuCommand addSplit() {
        buttonBar.addSplit();
        return this;
    }

    public boolean isApplyVariable() {
        return applyVariable;
    }

    public void setApplyVariable(boolean applyVariable) {
        this.applyVariable = applyVariable;
    }
}
