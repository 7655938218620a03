/*
 * Base for queued jobs: it forwards Params to the job queue's Job and gives each instance the
 * application's branding controller when it is constructed.
 */
package com.fentazo.auctions.svc.job

import com.fentazo.auctions.automation.BrandingController
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Job
import com.path.android.jobqueue.Params

abstract class BaseJob(params: Params?) : Job(params) {

    var brandingController: BrandingController? = BaseApplication.getAppInstance().brandingController
}
