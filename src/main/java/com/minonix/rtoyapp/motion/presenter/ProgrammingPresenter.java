package com.minonix.rtoyapp.motion.presenter;

import android.view.View;

import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.PlayResourceEntity;

import java.util.List;

/**
 * Operations behind the programming screen: saving, running and listing block programs.
 */
public interface ProgrammingPresenter {

    /**
     * 保存项目
     *
     * @param name  项目名称
     * @param list  程序代码
     * @param model 模型资源
     */
    void saveProject(String name, List<String> list, PlayResourceEntity model, HomePageCateItem category);

    /**
     * 执行代码
     *
     * @param model 模型资源
     */
    void executeCommand(View view, PlayResourceEntity model, HomePageCateItem category);

    /**
     * 新代码项目
     */
    void newProject();

    /**
     * my项目
     */
    void myProjects();

}
