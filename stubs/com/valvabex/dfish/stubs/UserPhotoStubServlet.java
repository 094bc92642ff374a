/*
 * STAND-IN, not the real thing: the users' photo server whose base address the UMS stand-in answers
 * to getUserPhoto ({base}/photo). The real server cannot be had here. It draws its own pictures:
 * a user's large photo (photoUrlLarge of PlatformData, 120x160), small photo (photoUrlSmall, 40x40)
 * and the default faces under /img/p/ (100x100), in the format of the path's extension; any other
 * path is not found.
 */
package com.valvabex.dfish.stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.valvabex.dfish.platform.ums.service.UmsType.PubUser;

public class UserPhotoStubServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String path = req.getPathInfo();
		int[] size = null;
		PlatformData data = PlatformData.of(getServletContext());
		synchronized (data) {
			for (PubUser u : data.users) {
				if (path != null && path.equals(u.getPhotoUrlLarge())) {
					size = new int[] { 120, 160 };
				} else if (path != null && path.equals(u.getPhotoUrlSmall())) {
					size = new int[] { 40, 40 };
				}
			}
		}
		if (size == null && path != null && path.matches("/img/p/\\w+\\.png")) {
			size = new int[] { 100, 100 };
		}
		String format = path == null ? "" : path.substring(path.lastIndexOf('.') + 1);
		if (size == null || !ImageIO.getImageWritersByFormatName(format).hasNext()) {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND, path);
			return;
		}
		BufferedImage img = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(path.hashCode() & 0xffffff));
		g.fillRect(0, 0, size[0], size[1]);
		g.setColor(Color.WHITE);
		g.fillOval(size[0] / 4, size[1] / 8, size[0] / 2, size[0] / 2);
		g.dispose();
		resp.setContentType("image/" + format);
		ImageIO.write(img, format, resp.getOutputStream());
	}
}
