/*
 * Command-line demo: it reads a BO definition from the JSON file in the first argument and
 * initializes a DataObjectModel from it. It then merges each further JSON data file in the order
 * given, printing the data after init and after every merge.
 */
package com.lc.ibps.base.bo.example;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 示例：按BO定义初始化数据，再逐个合并提交的数据。
 * 
 * <pre>
 * 参数：BO定义JSON文件 数据JSON文件...
 * </pre>
 */
public class DataObjectModelExample {

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("用法: DataObjectModelExample <BO定义.json> <数据.json>...");
			return;
		}
		// Jackson maps the definition file straight onto BoDefPo.
		BoDefPo boDef = new ObjectMapper().readValue(new File(args[0]), BoDefPo.class);
		DataObjectModel model = new DataObjectModel();
		model.setBoDef(boDef);
		model.init();
		System.out.println("初始数据: " + model.getData());
		for (int i = 1; i < args.length; i++) {
			// Each file is read as UTF-8 text and merged into the same model, so every merge
			// builds on the result of the previous one.
			model.merge(new String(Files.readAllBytes(Paths.get(args[i])), StandardCharsets.UTF_8));
			System.out.println("合并 " + args[i] + ": " + model.getData());
		}
	}
}
