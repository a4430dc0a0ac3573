/*
 * Flattens a flow-package list response into display rows. Each category adds a title row built
 * with Line(true, name), followed by its packets grouped three to a row.
 */
package com.zaldalor.pinan.utils;

import com.zaldalor.pinan.bean.Line;
import com.zaldalor.pinan.bean.flowmanage.FlowPkg;
import com.zaldalor.pinan.bean.flowmanage.FlowPkgCategory;
import com.zaldalor.pinan.net.api.flowmanage.ApiFlowPkgList;

import java.util.ArrayList;

public class DataToLineMoudle {
	/**
	 * 处理数据模型，每个分类一个标题行，其后每三个流量包一行
	 * @param msgresponse
	 * @return
	 */
	public static ArrayList<Line> dataToList(ApiFlowPkgList.ApiFlowPkgListResponse msgresponse)  {
		ArrayList<Line> datas = new ArrayList<Line>();
		for (FlowPkgCategory cate : msgresponse.flowPkgCategories) {
			Line rootenity = new Line(true,cate.name);
			datas.add(rootenity);
			int total = 0;
			Line thridenity = null;
			for (FlowPkg data : cate.packets) {
				// A new row starts whenever total is 0. For example, 7 packets give rows holding
				// 3, 3 and 1, and an empty category yields only its title row.
				if (total == 0){
					thridenity = new Line();
					datas.add(thridenity);
					// Only the packet rows of the category whose id is 1 are flagged isIntegre;
					// its title row is not.
					if (cate.id == 1){
						thridenity.isIntegre = true;
					}
				}
				thridenity.mFlowPkg.add(data);
				++total;
				if(total == 3) total = 0;
			}
		}
		return datas;
	}
}
