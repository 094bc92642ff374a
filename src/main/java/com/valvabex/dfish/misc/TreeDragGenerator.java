/*
 * Turns flat rows of {id, label, parent id} into a depth-first list of {id, prefixed label},
 * drawing the branches with four characters. generate groups rows by parent id into dataMap and
 * picks the roots, then work recurses through each child list, appending to the shared result
 * list. A new generator is built for every call, so these fields hold state for one run only.
 */
package com.valvabex.dfish.misc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TreeDragGenerator{
	private char blank;//空格
	private char vertical;//竖线
	private char tee;//T符
	private char corner;//L符
	private Map<Object,List<Object[]>> dataMap;
	private List<Object[]> result;
	private Collection<Object[]> dataList;
	private TreeDragGenerator(Collection<Object[]> dataList){
		this.dataList=dataList;
	}
	public static List generate(Collection<Object[]> dataList){
		return generate(dataList,'　','│','├','└');
	}
	public static List generate(Collection<Object[]> dataList,char blank,char vertical,char tee,char corner){
		TreeDragGenerator generator=new TreeDragGenerator(dataList);
		generator.blank=blank;
		generator.vertical=vertical;
		generator.tee=tee;
		generator.corner=corner;
		return generator.generate();
	}
	
	private List generate(){
		result=new ArrayList<Object[]>();
		dataMap=new HashMap<Object,List<Object[]>>();
		List<Object> pids=new ArrayList<Object>();
		Set<Object> ids=new HashSet<Object>();
		for(Object[] item:dataList){
			ids.add(item[0]);
			// A null parent id is grouped under "", so all rows without a parent form one group.
			Object key=item[2]==null?"":item[2];
			List<Object[]> list;
			if( (list=dataMap.get(key))==null ){
				dataMap.put(key, list=new ArrayList<Object[]>());
				pids.add(key);//首次出现的父节点ID
			}
			list.add(item);
		}
		for(Object pid:pids){
			// Only groups whose parent id matches no row id are started as roots, in the order
			// those parent ids first appeared.
			if(ids.contains(pid)){//存在不是根节点
				continue;
			}
			for(Object[] item:dataMap.get(pid)){
				work("",item);
			}
		}
		return result;
	}
	private void work(String prefix,Object[] item){
		result.add(new Object[]{item[0],prefix+item[1]});
		List<Object[]> sonList=dataMap.get(item[0]);
		int sonLen=sonList==null?0:sonList.size();
		if(sonLen>0){
			// Children replace the node's own last mark: under "├" they get "│├" or "│└"; under
			// "└" they get the blank and then their mark. The last child gets the corner, and the
			// others get the tee.
			String newPrefix="";
			if(prefix.length()>1){
				newPrefix=prefix.substring(0,prefix.length()-1);
			}
			if(prefix.length()>0){
				char lastChar=prefix.charAt(prefix.length()-1);
				if(lastChar==corner){
					newPrefix+=blank;
				}else
				if(lastChar==tee){
					newPrefix+=vertical;
				}
			}
			int index=1;
			for(Iterator<Object[]> iter=sonList.iterator();iter.hasNext();){
				Object[] son=iter.next();
				if(index<sonLen){
					work(newPrefix+tee,son);
				}else{
					work(newPrefix+corner,son);
				}
				index++;
			}
		}
	}
}
