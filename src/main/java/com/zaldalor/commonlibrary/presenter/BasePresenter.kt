package com.zaldalor.commonlibrary.presenter

/**
 * MVP设计中某个界面对应的Presenter基类。
 */
abstract class BasePresenter<V : MvpContract2.BaseView, M : BaseModel>(view: V) {

    // @JvmField: Kotlin subclasses read the fields as view/model, Java ones call getView/getModel.
    @JvmField
    protected val view = view

    /**
     * createModel() runs while the base constructor is still executing, before any subclass
     * property initializers. An override must not read subclass fields.
     */
    @JvmField
    protected val model = createModel();

    fun getView(): V {
        return view
    }

    protected fun getModel(): M {
        return model
    }

    protected abstract fun createModel(): M

    open fun release() {
        model.release()
    }

}
