package com.valvabex.dfish.engines.xmltmpl;

import java.util.List;

/**
 * 功能组件的容器
 * @see com.valvabex.dfish.engines.xmltmpl.command.CommandGroup
 */
public interface CommandContainer {

    /**
     * 向功能容器中添加功能
     * @param cmd	功能组件
     * @return 本容器
     */
    CommandContainer add(Command cmd);

    /**
     * 凭借功能的id获取该功能
     * @param id	功能Id
     * @return	功能组件
     */
    Command getCommandById(String id);

    /**
     * 获取功能集合
     * @return		功能集合
     */
    List<Command> getCommands();
	
}
