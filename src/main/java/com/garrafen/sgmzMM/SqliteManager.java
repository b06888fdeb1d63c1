package com.garrafen.sgmzMM;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SqliteManager {

	/**
	 * Returns external-storage-root/packagename/dbname. The asset database is copied there only
	 * when no file exists yet, so an existing file is never overwritten.
	 */
	public static String getDataBasePath(Context context,String packagename,String dbname,String assetsdbname)
	{
		
		String databasepath = "";
		

		databasepath = Environment.getExternalStorageDirectory().getPath()
		+ "/" + packagename + "/";// 跟文件夹
		File file = new File(databasepath);
		// mkdir creates only this last directory, and its result is ignored.
		file.mkdir();// 创建文件夹
		databasepath = databasepath+ dbname;
		 file = new File(databasepath);// 文件

		System.out.println(databasepath);
		// 如果该路径下没有文件
		if (!file.exists()) {
			FileOutputStream fos = null;// 文件输出流
			try {
				fos = new FileOutputStream(file);
				InputStream in = context.getAssets().open(assetsdbname);// 文件输入流
				byte[] buf = new byte[1024];// 存储字节

				int len;// 记录read方法返回的字节个数
				while ((len = in.read(buf)) != -1) {
					fos.write(buf, 0, len);// 写到指定路径的文件中
				}
				fos.close();// 关闭文件输出流
				in.close();// 关闭文件输入流

				System.out.println("init success!");

			} catch (Exception e) {
				// On failure the path is still returned, and the partly written file is removed so
				// that the next call copies again.
				e.printStackTrace();// 记录代码中的错误信息
				file.delete();
			}

		}
		
		return databasepath;
	}
}
