/*
 * Stores the uploaded files of one form input for a module key and keeps dyn_attachment rows in
 * step with them. saveAttachFiles makes a folder named from the current date under
 * resource/dynUpLoadFlies in the web root and reads the module's existing attachments. It then
 * calls operateAttachRow, which deletes the files and rows not listed in the "<inputName>-box"
 * parameter. After that, operateAttachFiles writes each new upload under a fresh sequence id and
 * inserts its row. Nothing happens when inputName is empty.
 */
package com.valvabex.dfish.engines.dform;

import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.dao.DformAttachDao;
import com.valvabex.dfish.engines.dform.persistence.DynAttachment;
import com.valvabex.dfish.engines.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 动态表单附件文件操作帮助类
 *
 */
public class DformAttachFileHelper implements Environment {
	/**
	 * 保存附件
	 * @param request HttpServletRequest对象实例
	 * @param inputName 输入项的名字
	 * @param metaData 元数据
	 * @param pk 模块主键
	 * @param operCode 程序操作编码
	 * @throws IOException
	 * @throws ParseException
	 * @throws SQLException
	 */
	public static void saveAttachFiles(HttpServletRequest request,
			String inputName, Pipeline metaData, Object pk, String operCode)
			throws IOException, ParseException, SQLException {
		if (Utils.notEmpty(inputName)) { // 附件上传
			// 对于附件文件统一管理
			String serverPath = request.getSession().getServletContext()
					.getRealPath("/");
			// Utils.FILE_DATEFORMAT applied to now names the subfolder, so uploads are grouped by
			// that date pattern.
			String mkdirName = Utils.FILE_DATEFORMAT.format(new Date());
			// 附件保存路径
			String updatePath = new StringBuilder("resource/dynUpLoadFlies/")
					.append(mkdirName).toString();
			File dirFile = new File(new StringBuilder(String.valueOf(serverPath)).append(
					updatePath).toString());
			// Missing directories are created; failure to create them aborts with IOException
			// before any row or file is touched.
			if (!dirFile.exists()) {
				if (!dirFile.mkdirs()) {
					throw new IOException("Creak Dir failed!");
				}
			}
			DformAttachDao dfaDao = Components.getDynamicFormAttachDao();
			// Read before any new rows are inserted, so the removal pass only sees attachments
			// saved by earlier requests.
			List<String[]> attches = dfaDao.getAttachs(pk);
			// --------------保存图片和附件路径---------------
			// -----对于附件值的保存，文件写入，原文件删除------
			// 对于复选框的记录处理
			operateAttachRow(request.getParameterMap(), inputName, attches,
					serverPath, pk);
			// Stays null for a non-multipart request; removal has still run, but
			// operateAttachFiles then writes nothing.
			MultipartFile[] multiFileArray = (MultipartFile[]) null;
			if (request instanceof MultipartHttpServletRequest) {
				multiFileArray = Utils.getFiles(
						(MultipartHttpServletRequest) request, inputName);
			}
			operateAttachFiles(multiFileArray, serverPath, updatePath, pk,
					operCode);
		}
	}

	/**
	 * 操作附件记录
	 * @param prarMap 请求中的参数
	 * @param inputName 输入项名
	 * @param attcheList 相应pk的所有附件信息
	 * @param serverPath 服务器路径
	 * @param pk 模块主键
	 */
	private static void operateAttachRow(Map<String, String[]> prarMap,
			String inputName, List<String[]> attcheList, String serverPath,
			Object pk) {
		DformAttachDao dfaDao = Components.getDynamicFormAttachDao();
		// Holds the attachment ids the form asks to keep.
		String[] reserve = prarMap.get(new StringBuilder(inputName)
				.append("-box").toString());
		// Example: existing ids A, B, C and box values [A, C] delete only B's file and row.
		if (Utils.notEmpty(reserve)) { // 保留项不为空时，只删除未保留的附件
			if (Utils.notEmpty(attcheList)) {
				for (String[] attche : attcheList) {
					boolean is2Delete = true;
					for (String strRes : reserve) {
						// Exact string match against the row's ath_id.
						if (strRes.equals(attche[0])) {
							is2Delete = false;
							break;
						}
					}
					if (is2Delete) {
						// Stored ath_folder is relative, so it is appended to the web root path.
						File file = new File(new StringBuilder(String.valueOf(serverPath))
								.append(attche[2]).toString());
						// A file already gone is skipped and its row is still deleted.
						if (file.exists()) {
							file.delete();
						} // 文件没有了，则正常删除
						dfaDao.delectAttachByAttachId(attche[0]);
					}
				}
			}
		} else { // 删除
			// With no box values every attachment of pk goes: all rows in one delete, then each
			// listed file.
			dfaDao.delectAttach(pk); // 先删除数据库记录
			// 物理文件删除
			if (Utils.notEmpty(attcheList)) {
				for (String[] s : attcheList) {
					File file = new File(new StringBuilder(String.valueOf(serverPath)).append(s[2])
							.toString());
					if (file.exists()) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * 操作附件文件（写入新文件并新增记录）
	 * @param multiFileArray MultipartFile对象实例数组
	 * @param serverPath 附件文件保存根路径（服务器上）
	 * @param updatePath 附件文件保存路径（相对路径）
	 * @param pk 模块主键
	 * @param athType 业务类型标识字段
	 * @throws IOException
	 * @throws ParseException
	 * @throws SQLException
	 */
	private static void operateAttachFiles(MultipartFile[] multiFileArray,
			String serverPath, String updatePath, Object pk, String athType)
			throws IOException, ParseException, SQLException {
		FileOutputStream fileOutput = null;
		if (multiFileArray != null) {
			// Each upload gets its own sequence id, used both as the file name and as the row key.
			for (int i = 0; i < multiFileArray.length; i++) {
				DformAttachDao dfaDao = Components.getDynamicFormAttachDao();
				String attId = dfaDao.getAttachId();
				// 类型
				String fileType = getFileType(multiFileArray[i]
						.getOriginalFilename());
				// Thrown mid-loop, so files earlier in the array stay written and recorded.
				if (isScriptType(fileType)) {
					throw new IOException("File type not allowed: " + fileType);
				}
				StringBuilder path = new StringBuilder();
				// On disk the path joins with "/", while the stored ath_folder uses
				// SYSTEM_PROPERTY_SEPARATOR.
				path.append(serverPath).append(updatePath).append("/")
						.append(attId).append(".").append(fileType);
				fileOutput = new FileOutputStream(path.toString());
				try {
					fileOutput.write(multiFileArray[i].getBytes());
					fileOutput.flush();
				} finally {
					// Closes the stream even when the write fails.
					fileOutput.close();
				}
				// Formatting and reparsing keeps only the fields SHORT_DATEFORMAT carries.
				String strNow = Utils.SHORT_DATEFORMAT.format(new Date());
				Date now = Utils.SHORT_DATEFORMAT.parse(strNow);
				// 新增记录
				DynAttachment da = new DynAttachment();
				da.setAthId(attId);
				da.setAthName(multiFileArray[i].getOriginalFilename());
				da.setAthCreatTime(now);
				da.setAthSize(multiFileArray[i].getSize());
				da.setAthFolder(new StringBuilder(updatePath)
						.append(SYSTEM_PROPERTY_SEPARATOR).append(attId)
						.append(".").append(fileType).toString());
				// pk must be a String here, or the cast throws ClassCastException after the file
				// is already written.
				da.setAthPModule((String) pk);
				da.setAthType(athType);
				dfaDao.saveAttach(da);
			}
		}
	}

	/**
	 * 获取文件名的扩展名（忽略文件名中的目录部分）
	 * @param originalName 原始文件名
	 * @return 扩展名
	 */
	private static String getFileType(String originalName) {
		// Example: "C:\docs\a.b.pdf" becomes "a.b.pdf", then "pdf"; a name with no dot returns the
		// whole name.
		String name = originalName.substring(Math.max(
				originalName.lastIndexOf('/'), originalName.lastIndexOf('\\')) + 1);
		return name.substring(name.lastIndexOf('.') + 1);
	}

	/**
	 * 判断扩展名是否为服务器可执行的脚本类型
	 * @param fileType 扩展名
	 * @return 是否为脚本类型
	 */
	private static boolean isScriptType(String fileType) {
		// Example: " JSP" becomes "jsp" and is rejected; the check is case-insensitive and ignores
		// surrounding spaces.
		String t = fileType.trim().toLowerCase(Locale.ENGLISH);
		return t.equals("jsp") || t.equals("jspx") || t.equals("jspf");
	}

}
