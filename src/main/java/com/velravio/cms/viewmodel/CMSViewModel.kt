/*
 * Loads CMS pages as files and publishes the loading state through LiveData. getCMSPages posts
 * RUNNING, then passes callbacks to the repository that post SUCCESS with the file list or FAILED
 * with no payload. Observers read that state through observeCMSData.
 */
package com.velravio.cms.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.cms.repositories.CMSRepository
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import java.io.File
import kotlinx.coroutines.launch

class CMSViewModel : ViewModel() {

    val repository = CMSRepository()
    private var cmsData = MutableLiveData<LoadingState<List<File>>>()
    fun getCMSPages(
        context: Context,
        arrayList: ArrayList<String>
    ) {
        viewModelScope.launch {
            cmsData.postValue(LoadingState(Status.RUNNING, null, null, null))
            repository.cmsApiCalls(arrayList, {
                cmsData.postValue(LoadingState(Status.SUCCESS, it, null, null))
            },
            { error ->
                cmsData.postValue(LoadingState(Status.FAILED, null, null, null))
            }, context
            )
        }
    }
    fun observeCMSData(): MutableLiveData<LoadingState<List<File>>> =
        cmsData

    fun deleteCMSFiles(){

    }
}
